/*
 * Exercises the course structure editor over HTTP on course data imported once per JVM. setUp logs
 * in and, on its first run only, touches the web application and then imports the course file; a
 * static flag stops later tests from importing again. open loads the course by putting its name
 * into courseEditorState/courseName and checks the heading. addTopic adds a hidden topic linked to
 * a test and returns the COURSE_TOPIC name parsed from the page. The posts that follow name no
 * course, so they rely on the editor state kept between requests.
 */
package com.cyteto.unitracc.courseeditor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.cyteto.infobit.app.Import;

import portal.WebTestCase;

/**
 * The course structure editor through the running web application, on the first course of
 * 014_courseeditor/src/main/sql/courses.xml (loaded afresh with the infobit Import): open it, add a
 * topic with a learning unit, a learning unit of the course, set its control unit to test and to
 * practice, save the course; and the rules the forms rest on.
 */
public class CourseEditorWebTest extends WebTestCase {

    /**
     * The flag is static, so it is shared by every test instance of this class in one JVM; only a
     * new JVM imports the file again.
     */
    private static boolean imported;

    protected void setUp() throws Exception {
        super.setUp();
        loginAsEditor();
        if (!imported) {
            // the web application builds its Hibernate classes first (see ExportImportTest)
            get("infobitText.action?name=-");
            Import.main(new String[] {"-i", "014_courseeditor/src/main/sql/courses.xml"});
            imported = true;
        }
    }

    private String open() throws Exception {
        String page = get("courseStructure!load.action?courseEditorState/courseName=COURSE.kanalsanierung");
        assertTrue(page, page.indexOf("<h1>Kurs Kanalsanierung</h1>") > 0);
        return page;
    }

    private String addTopic(String title) throws Exception {
        String page = post("courseTopicCreate!create.action", new String[] {"position", "0", "title", title,
            "visible", "false", "controlInfobit", "CONTROL.kanalsanierung"});
        // The title is put into the pattern unescaped, so titles must hold no regex
        // metacharacters. The unescaped dot in "CONTROL.kanalsanierung" matches any character.
        Matcher m = Pattern.compile("<li>(COURSE_TOPIC\\.[0-9.]+): " + title + " \\(sichtbar: false, Test: CONTROL.kanalsanierung,").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    public void testBuildTheStructure() throws Exception {
        open();
        String topic = addTopic("Schlauchliner");
        // The topic name is passed both into the editor state and as topicName. The button command
        // "topic" leads to the topic page checked next, while "back" leads to the course page (see
        // the second test).
        String page = post("courseUnitCreate!addToTopic.action", new String[] {"position", "0", "courseEditorState/topicName", topic,
            "topicName", topic, "title", "Liner einziehen", "buttonCmd", "topic"});
        assertTrue(page, page.indexOf("<h1>Thema Schlauchliner</h1>") > 0);
        assertTrue(page, page.indexOf(": Liner einziehen</li>") > 0);
        // This unit goes into the course itself at position 0, not into a topic.
        post("courseUnitCreate!addToCourse.action", new String[] {"position", "0", "title", "Einf\u00fchrung"});

        // The control unit is opened by putting its name into the editor state. Its form shows the
        // stored title, which the first save then replaces.
        page = get("courseControlUnit!load.action?courseEditorState/controlUnitName=CONTROL.kanalsanierung");
        assertTrue(page, page.indexOf("value=\"Abschlusstest Kanalsanierung\"") > 0);
        post("courseControlUnit!save.action", new String[] {"title", "Abschlusstest", "mode", "test"});
        // After the save in test mode, the course page lists the unit with "Pflicht: true" and an
        // empty test.
        assertTrue(open().indexOf("Abschlusstest (Modus: test, Pflicht: true, Test: )") > 0);
        // This second save in practice mode with content CONTROL.1 shows up in the final check as
        // "Pflicht: false" with that test.
        post("courseControlUnit!save.action", new String[] {"title", "\u00dcbung", "contentInfobit", "CONTROL.1", "mode", "practice"});

        // Saves the course title and description. The returned page must still list the topic,
        // both units and the control unit added earlier in this test.
        page = post("courseStructure!save.action", new String[] {"course/title", "Kanalsanierung", "course/description", "Grabenlos"});
        assertTrue(page, page.indexOf(">Grabenlos</textarea>") > 0);
        assertTrue(page, page.indexOf(": Schlauchliner (sichtbar: false") > 0);
        assertTrue(page, page.indexOf(": Liner einziehen</li>") > 0);
        assertTrue(page, page.indexOf(": Einf\u00fchrung</li>") > 0);
        assertTrue(page, page.indexOf("CONTROL.kanalsanierung: \u00dcbung (Modus: practice, Pflicht: false, Test: CONTROL.1)") > 0);
    }

    public void testTitlesRequiredAndBackToTheCourse() throws Exception {
        open();
        // Each form refuses a blank title with a "title" error item; for topics a single space
        // already counts as blank.
        assertTrue(post("courseTopicCreate!create.action", new String[] {"title", " "}).indexOf("<li>title: ") > 0);
        assertTrue(post("courseUnitCreate!addToCourse.action", new String[] {"title", ""}).indexOf("<li>title: ") > 0);
        assertTrue(post("courseControlUnit!save.action", new String[] {"mode", "test"}).indexOf("<li>title: ") > 0);
        assertTrue(post("courseStructure!save.action", new String[] {"course/title", ""}).indexOf("<li>title: ") > 0);

        String topic = addTopic("Berstlining");
        // With "back", the answer is the course page, and the unit has still been added.
        String page = post("courseUnitCreate!addToTopic.action", new String[] {"position", "0", "courseEditorState/topicName", topic,
            "title", "Rohr aufweiten", "buttonCmd", "back"});
        assertTrue(page, page.indexOf("<h1>Kurs Kanalsanierung</h1>") > 0);
        assertTrue(page, page.indexOf(": Rohr aufweiten</li>") > 0);
    }
}
