/*
 * Runs the article workflow through the running web application as a logged-in editor, matching
 * exact fragments of the returned HTML and of captured mails. The shared GERMAN form fields are
 * posted as they are or cloned and changed at fixed positions. create and english pull the new
 * infobit name out of the show.vm link, and later requests build on that name. The helpers
 * fragment and concat pick content fragments out of a page in order and join parameter arrays.
 */
package com.cyteto.unitracc.article;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import portal.WebTestCase;

/**
 * The article jobs through the running web application: write an article in German, add English,
 * send it to review (a mail to the editorial office), accept it (indexed, in the recent list),
 * comment and link it, edit its fragments, the lists, delete English, then the whole article.
 */
public class ArticleWebTest extends WebTestCase {

    protected void setUp() throws Exception {
        super.setUp();
        loginAsEditor();
    }

    /**
     * Each field name is followed by its value. Index 1 holds the title and the last element holds
     * the language, and english() and the edit test overwrite exactly those positions.
     */
    private static final String[] GERMAN = {"article/title", "Kanalsanierung heute", "article/teaser", "Wie Rohre saniert werden",
        "article/author", "Erika Muster", "article/keywords", "Kanal, Sanierung", "article/webLink", "", "article/webLinkTitle", "",
        "article/mail", "", "day", "17", "month", "11", "year", "2005", "language", "de"};

    /**
     * The new article's name is taken from the first show.vm link on the result page, which is an
     * ARTICLE. name of digits and dots. The test fails if there is no such link.
     */
    private String create() throws Exception {
        String page = post("articleCreate.action", GERMAN);
        Matcher m = Pattern.compile("show.vm\\?name=(ARTICLE\\.[0-9.]+)\"").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    private String english(String german) throws Exception {
        // The array is cloned so that the shared GERMAN values stay unchanged for the other tests.
        String[] params = GERMAN.clone();
        params[1] = "Sewer rehabilitation today";
        params[params.length - 1] = "en";
        // Putting "infobit" with the German name in front makes the English version join the same
        // article instead of starting a new one.
        String page = post("articleAdd!add.action", concat(new String[] {"infobit", german}, params));
        Matcher m = Pattern.compile("show.vm\\?name=(ARTICLE\\.[0-9.]+)\"").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    public void testCreateRequiresTitleTeaserAndAuthor() throws Exception {
        // Only a blank title is sent. Title, teaser and author must each be reported, and the form
        // must be shown again.
        String page = post("articleCreate.action", new String[] {"article/title", " ", "language", "de"});
        assertTrue(page, page.indexOf("article/title:") > 0);
        assertTrue(page, page.indexOf("article/teaser:") > 0);
        assertTrue(page, page.indexOf("article/author:") > 0);
        assertTrue(page, page.indexOf("name=\"article/title\"") > 0);
    }

    public void testWriteAddLanguageEditAndShow() throws Exception {
        String german = create();
        String english = english(german);
        String page = get("article/show.vm?name=" + german);
        assertTrue(page, page.indexOf("<h1>Kanalsanierung heute</h1>") > 0);
        // The German page must link to the English version by its name with the label "en".
        assertTrue(page, page.indexOf("name=" + english + "\">en</a>") > 0);
        // the same language a second time is refused
        page = post("articleAdd!add.action", concat(new String[] {"infobit", german}, GERMAN));
        // Posting German a second time for the same article must produce an error on "article".
        assertTrue(page, page.indexOf("article:") > 0);

        page = get("articleOpen.action?articleName=" + german);
        assertTrue(page, page.indexOf("value=\"Kanalsanierung heute\"") > 0);
        // Opening the article for editing must fill the day, month and year fields with the values
        // that were posted.
        assertTrue(page, page.indexOf("name=\"day\" value=\"17\"") > 0 && page.indexOf("name=\"month\" value=\"11\"") > 0
            && page.indexOf("name=\"year\" value=\"2005\"") > 0);
        // The keywords come back without the space and in either order, so both orders are
        // accepted.
        assertTrue(page, page.indexOf("value=\"Sanierung,Kanal\"") > 0 || page.indexOf("value=\"Kanal,Sanierung\"") > 0);
        String[] changed = GERMAN.clone();
        changed[1] = "Kanalsanierung morgen";
        // Saving a changed title must show the new heading and keep the link to the English
        // version.
        post("articleEdit!save.action", changed);
        page = get("article/show.vm?name=" + german);
        assertTrue(page, page.indexOf("<h1>Kanalsanierung morgen</h1>") > 0);
        assertTrue(page, page.indexOf(">en</a>") > 0);
    }

    /** Two new articles in one session: each keeps a language pack of its own. */
    public void testTwoArticlesKeepTheirOwnLanguagePack() throws Exception {
        String first = create();
        String second = create();
        assertTrue(get("article/show.vm?name=" + first).indexOf("name=" + first + "\">de</a>") > 0);
        String page = get("article/show.vm?name=" + second);
        // The second article's page must not contain the first article's name, which shows each
        // new article got a language pack of its own.
        assertTrue(page, page.indexOf("name=" + second + "\">de</a>") > 0 && page.indexOf(first) < 0);
    }

    public void testReviewMailsTheOfficeAndAcceptPublishes() throws Exception {
        String german = create();
        int before = received().size();
        String page = get("articleReview.action?name=" + german);
        // Review sets the status to check and must send exactly one mail, naming the office
        // address and the article.
        assertTrue(page, page.indexOf("Status: check") > 0);
        List mails = received();
        assertEquals(before + 1, mails.size());
        String mail = mails.get(before).toString();
        assertTrue(mail, mail.indexOf("redaktion@localhost") > 0);
        assertTrue(mail, mail.indexOf(german) > 0);
        assertTrue(get("article/recent.vm?status=check").indexOf(german) > 0);

        // Before it is accepted, the article must be missing from the German recent list. After
        // accepting, it must be in that list but not in the English one.
        assertTrue(get("article/recent.vm?language=de").indexOf(german) < 0);
        get("articleAccept.action?name=" + german);
        assertTrue(get("article/recent.vm?language=de").indexOf(german) > 0);
        assertTrue(get("article/recent.vm?language=en").indexOf(german) < 0);
        assertTrue(get("article/show.vm?name=" + german).indexOf("Status: publish") > 0);

        get("articleReject.action?name=" + german);
        // Reject and lock each move the article into the list for the matching status.
        assertTrue(get("article/recent.vm?status=reject").indexOf(german) > 0);
        get("articleLock.action?name=" + german);
        assertTrue(get("article/recent.vm?status=edit").indexOf(german) > 0);
    }

    public void testCommentLinkAndFragments() throws Exception {
        String german = create();
        int before = received().size();
        // A valid comment must appear as "title (author): text" and send one mail.
        String page = post("articleComment!create.action", new String[] {"name", german, "position", "0",
            "author", "Max Leser", "title", "Gut erklärt", "textInput", "Sehr hilfreich", "date", "1134777600000", "contentTitle", "Kanal"});
        assertTrue(page, page.indexOf("<li>Gut erklärt (Max Leser): Sehr hilfreich</li>") > 0);
        assertEquals(before + 1, received().size());
        // A comment with all fields empty must be refused with an error on text.
        page = post("articleComment!create.action", new String[] {"name", german, "position", "1", "author", "", "title", "", "textInput", ""});
        assertTrue(page, page.indexOf("text:") > 0);

        page = post("articleLink!create.action", new String[] {"name", german, "position", "0", "link", "http://www.example.org/kanal"});
        assertTrue(page, page.indexOf("<li>http://www.example.org/kanal</li>") > 0);

        // Two content fragments are created at positions 0 and 1. fragment(page, i) returns the
        // i-th ARTICLE_CONTENT name on a page.
        String first = fragment(get("articleFragment!create.action?sequence=" + german + ".content&position=0"), 0);
        String second = fragment(get("articleFragment!create.action?sequence=" + german + ".content&position=1"), 1);
        // Moving the fragment at position 0 to position 1 must swap the two, both in the editor
        // and on the show page.
        page = get("articleFragment!move.action?sequence=" + german + ".content&position=0&newPosition=1");
        assertEquals(second, fragment(page, 0));
        assertEquals(first, fragment(page, 1));
        page = get("article/show.vm?name=" + german);
        assertEquals(second, fragment(page, 0));
        assertTrue(page, page.indexOf("<form action=\"articleFragment!move.action\"") > 0);
    }

    public void testListsAndLingopackMigration() throws Exception {
        String german = create();
        // With a page size and end of 1000 the new article falls on the single page fetched.
        assertTrue(get("articleList.action?pageSize=1000&end=1000").indexOf(german) > 0);
        String account = "konto" + System.currentTimeMillis();
        // accountId is added only to the second article, so the account list must contain it and
        // not the first one.
        String[] params = concat(GERMAN, new String[] {"article/accountId", account});
        String page = post("articleCreate.action", params);
        Matcher m = Pattern.compile("show.vm\\?name=(ARTICLE\\.[0-9.]+)\"").matcher(page);
        assertTrue(page, m.find());
        page = get("articleAccountList!select.action?accountId=" + account + "&pageSize=10&end=10");
        assertTrue(page, page.indexOf(m.group(1)) > 0);
        assertTrue(page, page.indexOf(german) < 0);
        // The migration page must report a result, and the article must still link its German
        // version afterwards.
        page = get("articleLingopacks.action");
        assertTrue(page, page.indexOf("class=\"result\"") > 0);
        assertTrue(get("article/show.vm?name=" + german).indexOf(">de</a>") > 0);
    }

    public void testDeleteOneLanguageThenTheWholeArticle() throws Exception {
        String german = create();
        String english = english(german);
        get("articleAccept.action?name=" + german);
        // An accepted article must be found by search. After its whole language pack is removed,
        // search must no longer find it.
        assertTrue(get("search.action?query=Kanalsanierung").indexOf(german) > 0);

        get("articleDelete!remove.action?name=" + english);
        String page = get("article/show.vm?name=" + german);
        assertTrue(page, page.indexOf(">de</a>") > 0);
        assertTrue(page, page.indexOf(">en</a>") < 0);
        // Deleting the English version must drop its link from the German page, and the English
        // name must show "Kein Artikel".
        assertTrue(get("article/show.vm?name=" + english).indexOf("Kein Artikel") > 0);

        get("articleDelete!removeLingopack.action?name=" + german);
        assertTrue(get("article/show.vm?name=" + german).indexOf("Kein Artikel") > 0);
        assertTrue(get("search.action?query=Kanalsanierung").indexOf(german) < 0);
    }

    /**
     * Calls find index+1 times, so asking for a fragment the page does not have fails the test.
     */
    private static String fragment(String page, int index) {
        Matcher m = Pattern.compile("<li>(ARTICLE_CONTENT\\.[0-9.]+)</li>").matcher(page);
        for (int i = 0; i <= index; i++) {
            assertTrue(page, m.find());
        }
        return m.group(1);
    }

    /**
     * Returns the entries of a followed by those of b in a new array, leaving both inputs
     * unchanged.
     */
    private static String[] concat(String[] a, String[] b) {
        String[] all = new String[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
