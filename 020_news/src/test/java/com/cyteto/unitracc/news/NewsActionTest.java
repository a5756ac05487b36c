/*
 * Checks NewsAction without a running application: the language codes from getLocale and the error
 * keys that doValidation sets.
 */
package com.cyteto.unitracc.news;

import com.cyteto.unitracc.news.action.CreateNewsAction;
import com.cyteto.unitracc.news.action.NewsAction;

import junit.framework.TestCase;

/**
 * The rules the news editor rests on: the language code of a language string, and the checks of
 * the form (lengths, web link and its title, mail).
 */
public class NewsActionTest extends TestCase {

    /**
     * All collaborators are null; the methods tested here get by without them.
     */
    private NewsAction action = new CreateNewsAction(null, null, null, null, null, null);

    public void testLanguageCode() {
        assertEquals("de", action.getLocale("de_DE"));
        assertEquals("en", action.getLocale("en"));
        // The code is the part before the underscore, and a null string gives de.
        assertEquals("de", action.getLocale(null));
    }

    public void testValidation() {
        action.getNews().setTitle("Titel");
        action.getNews().setTeaser(repeat(6001));
        action.getNews().setText(repeat(12000));
        action.getNews().setAuthor("Autor");
        action.getNews().setWebLink("www.example.org");
        action.getNews().setMail("nobody");
        action.doValidation();
        assertEquals(3, action.getErrors().size());
        assertTrue(action.getErrors().containsKey("news/teaser"));
        assertTrue(action.getErrors().containsKey("news/webLinkTitle"));
        assertTrue(action.getErrors().containsKey("news/mail"));
        assertEquals("http://www.example.org", action.getNews().getWebLink());

        // A fresh action is used, so errors from the first check do not carry over; a link title
        // without a link is reported at the link.
        action = new CreateNewsAction(null, null, null, null, null, null);
        action.getNews().setWebLinkTitle("Beispiel");
        action.doValidation();
        assertTrue(action.getErrors().containsKey("news/webLink"));
    }

    private static String repeat(int length) {
        StringBuffer text = new StringBuffer();
        while (text.length() < length) {
            text.append('x');
        }
        return text.toString();
    }
}
