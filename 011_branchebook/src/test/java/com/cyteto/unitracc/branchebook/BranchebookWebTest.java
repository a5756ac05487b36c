/*
 * Runs the company directory through the running web application as a logged-in editor. Every
 * entry is made by create, which posts a multipart form in the fixed branch and category,
 * optionally with an image. name pulls the entry's BRANCHEBOOK name from the result page, and the
 * later edit, list, search, notify and delete requests use that name. Company names and accounts
 * are made unique with nanoTime where a test counts or looks for absence.
 */
package com.cyteto.unitracc.branchebook;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import portal.WebTestCase;

/**
 * The jobs of the company directory through the running web application: create (with an image),
 * edit, specifications, lists, search by zip code and distance, mail to the company, delete.
 */
public class BranchebookWebTest extends WebTestCase {

    protected void setUp() throws Exception {
        super.setUp();
        loginAsEditor();
    }

    /**
     * Captures the entry name from any branchebookName= parameter on a page. name() uses the first
     * match.
     */
    private static final Pattern NAME = Pattern.compile("branchebookName=(BRANCHEBOOK\\.[0-9.]+)");

    public void testCreateWithImage() throws Exception {
        // nanoTime in the company name keeps this entry apart from those of earlier runs.
        String page = create("Bildbau " + System.nanoTime(), "50667", "Köln", "acc1", true);
        String name = name(page);
        String edit = get("branchebookEdit!load.action?branchebookName=" + name);
        assertTrue(edit, edit.indexOf("value=\"Köln\"") > 0);
        assertTrue(edit, edit.indexOf("name=\"imageName\" value=\"BRANCHEBOOK.") > 0);
        // The edit page must show the city that was posted, an image name under the BRANCHEBOOK
        // prefix and the category checkbox ticked.
        assertTrue(edit, edit.indexOf("value=\"Kanalbau\" checked") > 0);
    }

    public void testCreateRefusesLongCuesAndNoCategory() throws Exception {
        StringBuffer cues = new StringBuffer();
        // Twenty-six times the 10-character "Stichwort " gives 260 characters of cues, and the
        // action must refuse them.
        for (int i = 0; i < 26; i++) {
            cues.append("Stichwort ");
        }
        // No category is sent, so a category error is expected as well, and the "Neuer Eintrag"
        // form comes back.
        String page = post("branchebookCreate!create.action", new String[] {"branchebook/company", "X",
            "branchebook/street", "S", "branchebook/zip", "1", "branchebook/city", "C", "branchebook/cues", cues.toString()});
        assertTrue(page, page.indexOf("branchebook/cues:") > 0);
        assertTrue(page, page.indexOf("category:") > 0);
        assertTrue(page, page.indexOf("Neuer Eintrag") > 0);
    }

    public void testEdit() throws Exception {
        String name = name(create("Editbau", "50667", "Köln", "acc1", false));
        // The imageName field on the edit page has to be posted back with the edit.
        Matcher image = Pattern.compile("name=\"imageName\" value=\"([^\"]+)\"")
            .matcher(get("branchebookEdit!load.action?branchebookName=" + name));
        assertTrue(image.find());
        // Changing the category to Planung must show on the entry page in place of Kanalbau.
        post("branchebookEdit!edit.action", new String[] {"branchebookName", name, "imageName", image.group(1), "company", "Editbau Söhne",
            "street", "Ring 2", "zip", "50668", "city", "Köln", "category", "Planung", "text", "Neu"});
        String show = get("branchebookShow.action?name=" + name);
        assertTrue(show, show.indexOf("Editbau Söhne") > 0);
        assertTrue(show, show.indexOf("50668") > 0);
        assertTrue(show, show.indexOf("Kategorien: Planung") > 0);
    }

    public void testSpecification() throws Exception {
        String name = name(create("Specbau", "50667", "Köln", "acc1", false));
        // A specification at position 0 is accepted, while position 5 is refused with an
        // upload_size error.
        post("branchebookUpload!createSpec.action", new String[] {"branchebookName", name, "position", "0",
            "specTitle", "Rohrvortrieb", "specDescription", "DN 300 bis DN 1200"});
        String show = get("branchebookShow.action?name=" + name);
        assertTrue(show, show.indexOf("Rohrvortrieb:") > 0);
        String refused = post("branchebookUpload!createSpec.action", new String[] {"branchebookName", name,
            "position", "5", "specTitle", "T", "specDescription", "D"});
        assertTrue(refused, refused.indexOf("upload_size:") > 0);
    }

    /** The edit page changes a specification and a reference through their own forms. */
    public void testEditSpecificationAndReference() throws Exception {
        String name = name(create("Refbau", "50667", "Köln", "acc1", false));
        // The same fields create one specification and one reference, both titled "Alt".
        String[] fields = {"branchebookName", name, "position", "0", "specTitle", "Alt", "specDescription", "D"};
        post("branchebookUpload!createSpec.action", fields);
        post("branchebookUpload!createRef.action", fields);
        // The matcher walks the fragmentName fields in page order. The loop pairs the first one
        // with editSpec and the second with editRef, so the specification's form is expected to
        // come first.
        Matcher fragment = Pattern.compile("name=\"fragmentName\" value=\"([^\"]+)\"")
            .matcher(get("branchebookEdit!load.action?branchebookName=" + name));
        String[] commands = {"editSpec", "editRef"};
        for (int i = 0; i < commands.length; i++) {
            assertTrue(fragment.find());
            // Passing null for the file part sends the multipart form without a file.
            postFile("branchebookEditUpload!" + commands[i] + ".action", new String[] {"branchebookName", name,
                "fragmentName", fragment.group(1), "specTitle", "Neu " + commands[i], "specDescription", "D"}, null, null, null, null);
        }
        String edit = get("branchebookEdit!load.action?branchebookName=" + name);
        // " Alt" being absent shows that both old titles were replaced.
        assertTrue(edit, edit.indexOf("Neu editSpec") > 0 && edit.indexOf("Neu editRef") > 0 && edit.indexOf(" Alt") < 0);
    }

    public void testListsByBrancheAndAccount() throws Exception {
        // A fresh account makes the account list hold this entry alone, which is why exactly one
        // <li> is expected.
        String account = "acc" + System.nanoTime();
        String name = name(create("Listbau", "50667", "Köln", account, false));
        String byBranche = get("branchebookSelect.action?company=Listbau&branche=Tiefbau");
        assertTrue(byBranche, byBranche.indexOf(name) > 0);
        String byAccount = get("branchebookAccount!select.action?accountId=" + account);
        assertTrue(byAccount, byAccount.indexOf(name) > 0);
        assertEquals(byAccount, 1, count(byAccount, "<li>"));
    }

    public void testSearchByZipAndDistance() throws Exception {
        String bonn = name(create("Zipbau", "53111", "Bonn", "acc1", false));
        String berlin = name(create("Zipbau", "10115", "Berlin", "acc1", false));
        // A search around 50667 with distance 30 must list the 53111 entry and leave out the 10115
        // entry.
        String near = get("branchebookSearch.action?zip=50667&distance=30");
        assertTrue(near, near.indexOf(bonn) > 0);
        assertTrue(near, near.indexOf(berlin) < 0);
    }

    public void testNotifyCompany() throws Exception {
        String name = name(create("Mailbau", "50667", "Köln", "acc1", false));
        List received = received();
        int before = received.size();
        String page = post("branchebookNotify.action", new String[] {"bblink", name, "companyMailAdress", "firma@localhost"});
        assertTrue(page, page.indexOf("gesendet") > 0);
        received = received();
        assertEquals(before + 1, received.size());
        Object mail = received.get(before);
        // getBody is called through reflection, so the test needs no compile-time reference to the
        // mail message class.
        String body = (String) mail.getClass().getMethod("getBody", new Class[0]).invoke(mail, new Object[0]);
        assertTrue(body, body.indexOf(name) > 0);
        // A successful notification must raise the entry's notified count to 1, and a blank
        // address must be refused.
        assertTrue(get("branchebookShow.action?name=" + name).indexOf("Benachrichtigt: 1") > 0);
        String refused = post("branchebookNotify.action", new String[] {"bblink", name, "companyMailAdress", " "});
        assertTrue(refused, refused.indexOf("companyMailAdress:") > 0);
    }

    public void testDelete() throws Exception {
        String name = name(create("Loeschbau", "50667", "Köln", "acc1", false));
        post("branchebookDelete.action", new String[] {"name", name});
        // A deleted entry must be gone from the full list and from search by company name.
        assertTrue(get("branchebookList.action?pageSize=1000").indexOf(name) < 0);
        assertTrue(get("branchebookSearch.action?query=Loeschbau").indexOf(name) < 0);
    }

    /** Creates an entry in branch "Tiefbau", category "Kanalbau", as a multipart form (with a JPEG image if asked). */
    private String create(String company, String zip, String city, String account, boolean image) throws Exception {
        // Field names carry the branchebook/ prefix, except category, which is sent as a plain
        // parameter.
        String[] fields = {"branchebook/company", company, "branchebook/street", "Hauptstraße 1", "branchebook/zip", zip,
            "branchebook/city", city, "branchebook/branche", "Tiefbau", "branchebook/accountId", account, "category", "Kanalbau"};
        // Without an image the stream stays empty and the file field name is null.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        if (image) {
            // Writes a new 800 by 600 RGB image as JPEG.
            ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpeg", jpeg);
        }
        return postFile("branchebookCreate!create.action", fields, image ? "image" : null, "a.jpg", "image/jpeg", jpeg.toByteArray());
    }

    private static String name(String page) {
        Matcher m = NAME.matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    private static int count(String page, String part) {
        int n = 0;
        // Restarting each search at i + 1 also counts occurrences that overlap.
        for (int i = page.indexOf(part); i >= 0; i = page.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }
}
