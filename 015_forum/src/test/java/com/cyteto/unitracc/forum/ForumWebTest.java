/*
 * Checks the forum actions over HTTP as a logged-in editor. The helpers forum, topic, message and
 * reply each post a create form and return the generated infobit name, which create pulls from the
 * answer with a regex group. Each test builds its own chain of forum, topic, message and replies
 * and addresses later requests by those names. title gets a time stamp in every setUp, so list
 * checks find the items of this run. Order is checked by comparing indexOf positions on the
 * rendered page.
 */
package com.cyteto.unitracc.forum;

import com.cyteto.unitracc.forum.util.DateTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import portal.WebTestCase;

/**
 * The forum jobs in the running web application: forums, topics, messages, replies and replies to
 * replies, created, listed, edited and removed.
 */
public class ForumWebTest extends WebTestCase {

    private String title;

    protected void setUp() throws Exception {
        super.setUp();
        loginAsEditor();
        // Set anew for each test method, so forums of different tests get different titles.
        title = "Forumtest" + System.currentTimeMillis();
    }

    public void testCreateAndEditForum() throws Exception {
        String page = post("forumCreate!create.action", new String[] {"forum/title", " "});
        // A blank title gives an error item for "forum/title", and the page still holds the form
        // that posts to the create action.
        assertTrue(page, page.indexOf("<li>forum/title: ") >= 0 && page.indexOf("forumCreate!create.action") >= 0);
        String forum = create("forumCreate!create.action", new String[] {"forum/title", title}, "forumName=(FORUM\\.[0-9.]+)\"");
        // The forum is named in the post and renamed with the suffix "x". The reload below must
        // show the new heading and a checked box for hasGroup.
        post("forumEdit!save.action", new String[] {"forumName", forum, "forum/title", title + "x", "forum/hasGroup", "true"});
        page = get("forumEdit!load.action?forumName=" + forum);
        assertTrue(page, page.indexOf("<h1>Forum " + title + "x</h1>") >= 0 && page.indexOf("checked=\"checked\"") >= 0);
    }

    public void testRemoveForum() throws Exception {
        String forum = forum();
        // The confirmation contains "gelöscht" written with an HTML entity, so the test searches
        // for the entity form.
        assertTrue(get("forumRemove.action?name=" + forum).indexOf("gel&ouml;scht") >= 0);
        assertTrue(get("forumList.action?pageSize=1000").indexOf(forum) < 0);
    }

    public void testListForumsTopicsAndMessages() throws Exception {
        String topic = topic(forum(), title + "T");
        String message = message(topic);
        assertTrue(get("forumList.action?pageSize=1000").indexOf(">" + title + "</a>") >= 0);
        assertTrue(get("topicList.action?pageSize=1000").indexOf(">" + title + "T</a>") >= 0);
        assertTrue(get("messageList.action?pageSize=1000").indexOf(message) >= 0);
        // The page of the user's own items must contain both the topic and the message created in
        // this test.
        String own = get("forum/own.vm");
        assertTrue(own, own.indexOf(topic) >= 0 && own.indexOf(message) >= 0);
    }

    public void testTopicsInOrderEditAndRemove() throws Exception {
        String forum = forum();
        String first = topic(forum, "Erstes");
        topic(forum, "Zweites");
        post("topicEdit!save.action", new String[] {"topicName", first, "topic/title", "Erstes neu"});
        String page = get("forumEdit!load.action?forumName=" + forum);
        // The renamed first topic must still come before the second, so editing a title does not
        // change the topics' order.
        assertTrue(page, page.indexOf(">Erstes neu</a>") >= 0 && page.indexOf(">Erstes neu</a>") < page.indexOf(">Zweites</a>"));
        // Removing a topic takes both the topic and the forum name.
        assertTrue(get("topicEdit!remove.action?topicName=" + first + "&forumName=" + forum).indexOf("gel&ouml;scht") >= 0);
        page = get("forumEdit!load.action?forumName=" + forum);
        assertTrue(page, page.indexOf("Erstes") < 0 && page.indexOf(">Zweites</a>") >= 0);
    }

    public void testMessageCreateAndRemove() throws Exception {
        String topic = topic(forum(), "Thema");
        // A message without a subject is refused with an error item for "message/subject"; only
        // then is a valid message created.
        assertTrue(post("messageCreate!create.action", new String[] {"topicName", topic}).indexOf("<li>message/subject: ") >= 0);
        String message = message(topic);
        assertTrue(get("topicEdit!load.action?topicName=" + topic).indexOf(">Frage</a>") >= 0);
        get("messageRemove!remove.action?topicName=" + topic + "&messageName=" + message);
        assertTrue(get("topicEdit!load.action?topicName=" + topic).indexOf("Frage") < 0);
    }

    public void testThreadOfRepliesInOrderAndRemoval() throws Exception {
        String message = message(topic(forum(), "Thema"));
        String first = reply("replyCreate!create.action", "messageName", message, "Antwort eins");
        String second = reply("replyCreate!create.action", "messageName", message, "Antwort zwei");
        reply("replyReplyCreate!create.action", "replyName", first, "Antwort auf eins");
        String page = get("forumThread.action?name=" + message);
        // Expected order on the thread page is reply one, then the reply to it, then reply two, so
        // replies are shown nested under their parent rather than in creation order.
        int one = page.indexOf(">Antwort eins<"), onOne = page.indexOf(">Antwort auf eins<"), two = page.indexOf(">Antwort zwei<");
        assertTrue(page, one >= 0 && one < onOne && onOne < two);
        get("replyRemove!remove.action?messageName=" + message + "&replyName=" + second);
        page = get("forumThread.action?name=" + message);
        assertTrue(page, page.indexOf("Antwort zwei") < 0 && page.indexOf(">Antwort auf eins<") >= 0);
    }

    /** A reply that cannot be removed is an error, not a success. */
    public void testRemovingAnUnknownReplyIsAnError() throws Exception {
        String message = message(topic(forum(), "Thema"));
        // The test's unique title is passed as replyName; it names no reply, and the answer must
        // be the error page.
        String page = get("replyRemove!remove.action?messageName=" + message + "&replyName=" + title);
        assertTrue(page, page.indexOf("<h1>Fehler</h1>") >= 0);
    }

    /** The latest date is the numerically greatest, not the alphabetically last. */
    public void testGreatestDate() {
        // Compared as text, "900" would win because '9' sorts after '1'; compared as numbers, 1000
        // is greater.
        assertEquals("1000", new DateTool().greatest("900", "1000"));
    }

    private String forum() throws Exception {
        return create("forumCreate!create.action", new String[] {"forum/title", title}, "forumName=(FORUM\\.[0-9.]+)\"");
    }

    /**
     * In the topic link, the name is followed by "&", which ends the match.
     */
    private String topic(String forum, String topicTitle) throws Exception {
        return create("topicCreate!create.action", new String[] {"forumName", forum, "topic/title", topicTitle},
            "topicName=(FORUM_TOPIC\\.[0-9.]+)&");
    }

    private String message(String topic) throws Exception {
        return create("messageCreate!create.action", new String[] {"topicName", topic, "message/subject", "Frage",
            "message/body", "Wie?"}, "name=(FORUM_MESSAGE\\.[0-9.]+)\"");
    }

    /**
     * The path and the parent field are parameters, so one helper serves both replies to messages
     * and replies to replies. The new name is read from the "gespeichert" confirmation.
     */
    private String reply(String path, String parentField, String parent, String subject) throws Exception {
        return create(path, new String[] {parentField, parent, "reply/subject", subject},
            "Antwort (FORUM_REPLY\\.[0-9.]+) gespeichert");
    }

    /**
     * The name argument is a regex with one capturing group. A missing match fails the test with
     * the page as its message.
     */
    private String create(String path, String[] params, String name) throws Exception {
        String page = post(path, params);
        Matcher m = Pattern.compile(name).matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }
}
