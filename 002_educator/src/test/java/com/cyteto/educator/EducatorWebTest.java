/*
 * End-to-end tests of the educator through HTTP against the running application. Each test logs
 * users in with a fresh cookie session, posts to the action URLs and checks the returned HTML by
 * substring or regex. Before each test, setUp creates four users with profiles under a time-based
 * prefix, so runs share one database without clashing names. offering() and booking() build the
 * organisation, group, course, offering and an accepted booking that most tests start from, and
 * store the ids they scrape from pages in fields. Mail checks compare the size of received()
 * before and after a step.
 */
package com.cyteto.educator;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.picocontainer.MutablePicoContainer;

import portal.WebTestCase;
import portal.Wiring;

import com.cyteto.unitracc.user.beans.UserProfile;
import com.cyteto.user.User;
import com.cyteto.user.UserManager;

/**
 * E-learning in the running web application: an administrator sets up an organisation with a
 * tutor, a group of two pupils and an offering of a course; a pupil books it, takes it and answers
 * its control unit, the tutor evaluates; a forum posting; then the rules these rest on.
 * The course is the infobit COURSE.kanalsanierung of 014's start content.
 */
public class EducatorWebTest extends WebTestCase {

    private static final String COURSE = "COURSE.kanalsanierung";
    /**
     * The control unit of that course, addressed by name when pupils answer and tutors comment.
     */
    private static final String CONTROL = "CONTROL.kanalsanierung";

    /**
     * Prefix shared by every name of one test run; the four users are id plus t, p1, p2 and a.
     */
    private String id;
    private String tutor;
    private String pupil1;
    private String pupil2;
    /**
     * These three ids are scraped from pages by offering() and stay null until it runs.
     */
    private String orgId;
    private String groupId;
    private String relationId;

    protected void setUp() throws Exception {
        super.setUp();
        get("educator/home.vm");
        id = "h19" + System.currentTimeMillis();
        tutor = id + "t";
        pupil1 = id + "p1";
        pupil2 = id + "p2";
        MutablePicoContainer request = Wiring.request();
        UserManager users = (UserManager) request.getComponentInstanceOfType(UserManager.class);
        // Index 3, the admin, joins the editorial group and indexes 0 to 2 join portal; the
        // profile names run Vor0 Nach0 to Vor3 Nach3, so the tutor is Vor0 Nach0.
        String[] names = {tutor, pupil1, pupil2, id + "a"};
        for (int i = 0; i < names.length; i++) {
            User user = users.createUser(names[i]);
            users.setPassword(user, "secret1");
            UserProfile profile = new UserProfile();
            profile.setFirstname("Vor" + i);
            profile.setSurname("Nach" + i);
            profile.setEmail(names[i] + "@example.org");
            users.saveBean(user, UserProfile.class.getName(), profile);
            // registered users are in "portal"; the admin of the organisation is in the editorial office
            users.addMember(users.getGroup(i == 3 ? "redaktion" : "portal"), user);
        }
        // Ends the request scope opened above, in which the users were created.
        Wiring.end(request);
    }

    public void testAdministratorSetsUpAnOffering() throws Exception {
        offering();
        String page = get("eduOrganisation!edit.action?id=" + orgId);
        assertTrue(page, page.indexOf("<li>" + tutor + " <a") >= 0);
        // Both orders are accepted because the assertion does not rely on the order in which the
        // group's pupils are listed.
        assertTrue(page, page.indexOf(">Gruppe " + id + "</a>: " + pupil2 + " " + pupil1 + " </li>") >= 0
            || page.indexOf(">Gruppe " + id + "</a>: " + pupil1 + " " + pupil2 + " </li>") >= 0);
        assertTrue(page, page.indexOf("<li>Angebot " + relationId + ": Kurs ") >= 0);
        assertTrue(page, page.indexOf("Gruppe Gruppe " + id + ", Tutor " + tutor + "</li>") >= 0);
    }

    public void testPupilBooksTakesTheCourseAndTheTutorEvaluates() throws Exception {
        String educationId = booking();
        login(pupil1);
        String page = get("eduTakeCourse.action?educationId=" + educationId);
        assertTrue(page, page.indexOf("<h1>Kurs Kanalsanierung</h1>") >= 0);
        assertTrue(page, page.indexOf("<li>" + CONTROL + ":  offen") >= 0);
        // Marks the control unit as processed with the value fertig before answering; the later
        // page must show bearbeitet (fertig).
        post("eduEvaluateControlUnit.action", new String[] {"educationId", educationId, "unitName", CONTROL, "processed", "fertig"});
        page = post("educator/answer.vm", new String[] {"educationId", educationId, "controlUnit", CONTROL,
            "question", "Q1", "answer", "Inliner"});
        assertTrue(page, page.indexOf("zu Q1 gegeben.") >= 0);
        page = post("educator/answer.vm", new String[] {"educationId", educationId, "controlUnit", CONTROL,
            "question", "Q2", "answer", "Schlauchliner"});
        assertTrue(page, page.indexOf("zu Q2 gegeben.") >= 0);
        page = get("eduTakeCourse.action?educationId=" + educationId);
        assertTrue(page, page.indexOf("<li>" + CONTROL + ": bearbeitet (fertig)") >= 0);

        login(tutor);
        page = get("educator/answers.vm?educationId=" + educationId);
        assertTrue(page, page.indexOf("<li>Q1: Inliner") >= 0 && page.indexOf("<li>Q2: Schlauchliner") >= 0);
        // The answer name is ANSWER., the education id and the question, e.g. ANSWER.42.Q1 for
        // education 42; 8 points stays within maxPoints 10.
        page = post("eduEvaluateAnswer.action", new String[] {"educationId", educationId, "answer", "ANSWER." + educationId + ".Q1",
            "maxPoints", "10", "evaluation", "gut", "scores", "8", "comment", "ok"});
        assertTrue(page, page.indexOf("Bewertung von ANSWER." + educationId + ".Q1: gut, Punkte 8") >= 0);
        // The first answerName value on the page is the numeric id of the answers record, used
        // below for the verdict and for the reset.
        Matcher answers = Pattern.compile("name=\"answerName\" value=\"([0-9]+)\"").matcher(page);
        assertTrue(page, answers.find());
        page = post("eduAnswers!edit.action", new String[] {"educationId", educationId, "answerName", answers.group(1),
            "successfull", "true", "description", "Bestanden", "pupilUserName", pupil1});
        assertTrue(page, page.indexOf("<h2>" + CONTROL + ": bestanden: true Bestanden</h2>") >= 0);
        // The newest mail must go to pupil1 and carry Vor0 Nach0, the tutor's profile name from
        // setUp.
        String mail = received().get(received().size() - 1).toString();
        assertTrue(mail, mail.indexOf(pupil1 + "@example.org") >= 0 && mail.indexOf("Vor0 Nach0") >= 0);
        // the reset removes the control unit's answers (first their infobits, then their records)
        page = get("eduResetControl!resetAnswer.action?answersId=" + answers.group(1) + "&educationId=" + educationId);
        assertTrue(page, page.indexOf("<h1>Tests</h1>") >= 0 && page.indexOf("<h2>" + CONTROL) < 0);
    }

    public void testRemovingAGroupAndAPupilOfAnOrganisation() throws Exception {
        offering();
        get("eduGroupEdit!remove.action?groupId=" + groupId);
        get("eduGroupPupils!removePupil.action?pupilName=" + pupil2);
        // The assertions expect the group removal to take its offering with it, while pupil1 stays
        // in the organisation and pupil2 is gone.
        String page = get("eduOrganisation!edit.action?id=" + orgId);
        assertTrue(page, page.indexOf("<li>" + pupil1 + " <a") >= 0);
        assertTrue(page, page.indexOf("<li>" + pupil2 + " <a") < 0);
        assertTrue(page, page.indexOf(">Gruppe " + id + "</a>") < 0);
        assertTrue(page, page.indexOf("<li>Angebot " + relationId + ":") < 0);
    }

    public void testForumPosting() throws Exception {
        login(tutor);
        get("eduForum!create.action");
        // Attaches the new forum to the course with id 1; its id is then read from the load link
        // on the returned page.
        String page = post("eduForum!save.action", new String[] {"title", "Forum " + id, "parentType", "course", "parentId", "1"});
        Matcher forum = Pattern.compile("eduForum!load.action\\?id=([0-9]+)\">Forum " + id + "<").matcher(page);
        assertTrue(page, forum.find());
        get("eduForum!load.action?id=" + forum.group(1));
        // No forum id is sent, so the posting relies on the load request just before it in the
        // same session.
        page = post("eduForum!addPosting.action", new String[] {"message", "Wie lange?", "author", tutor});
        assertTrue(page, page.indexOf("<li>" + tutor + " (") >= 0 && page.indexOf("): Wie lange?</li>") >= 0);
    }

    public void testEmptyCourseTitleAnswersWithTheForm() throws Exception {
        login(tutor);
        // An empty title must bring back the create form with the field's message instead of
        // creating a course.
        String page = post("eduCourseCreate!create.action", new String[] {"infobit", COURSE, "title", ""});
        assertTrue(page, page.indexOf("<h1>Neuer Kurs</h1>") >= 0);
        assertTrue(page, page.indexOf("<li>title: Bitte ausfüllen.</li>") >= 0);
    }

    /** Start and description entered stay on the course, when it is created and when it is edited. */
    public void testCourseKeepsItsEnteredFields() throws Exception {
        login(tutor);
        // Day 1 and month 2 must show as Feb 01, so the month field counts from 1; the description
        // must come back in the form.
        String page = post("eduCourseCreate!create.action", new String[] {"infobit", COURSE, "title", "Kurs " + id + "f",
            "dayFrom", "1", "monthFrom", "2", "yearFrom", "2031", "description", "Grundlagen"});
        String courseId = find("<p class=\"course\">Kurs ([0-9]+): Kurs " + id + "f", page);
        assertTrue(page, page.indexOf("Feb 01 00:00:00") >= 0 && page.indexOf(">Grundlagen</textarea>") >= 0);
        // Editing through eduCourse changes start, description and duration: day 3, month 3 shows
        // as Mar 03, and the day field is prefilled with 3.
        page = post("eduCourse!edit.action", new String[] {"courseId", courseId, "infobit", COURSE, "title", "Kurs " + id + "f",
            "description", "Aufbau", "duration", "4", "dayFrom", "3", "monthFrom", "3", "yearFrom", "2032"});
        assertTrue(page, page.indexOf("Mar 03 00:00:00") >= 0 && page.indexOf(">Aufbau</textarea>") >= 0);
        assertTrue(page, page.indexOf("name=\"dayFrom\" size=\"2\" value=\"3\"") >= 0);
        // Editing through eduCourseCreate without date fields must still take the new title and
        // description.
        page = post("eduCourseCreate!edit.action", new String[] {"courseId", courseId, "infobit", COURSE, "title", "Kurs " + id + "g",
            "description", "Vertiefung"});
        assertTrue(page, page.indexOf(": Kurs " + id + "g,") >= 0 && page.indexOf(">Vertiefung</textarea>") >= 0);
    }

    public void testWrongInputAnswersWithItsMessage() throws Exception {
        login(id + "a");
        get("eduOrganisation!create.action");
        String page = post("eduOrganisation!save.action", new String[] {"name", "Akademie " + id});
        get("eduOrganisation!edit.action?id=" + find("eduOrganisation!edit.action\\?id=([0-9]+)\">Akademie " + id + "<", page));
        // Each check below posts bad input and expects the page to carry the field's message
        // rather than an error page.
        page = post("eduPupil!addPupilToOrganisation.action", new String[] {"pupilName", id + "unknown"});
        assertTrue(page, page.indexOf("<li>name: Der Benutzer ist nicht bekannt.</li>") >= 0);

        String[] group = {"groupName", "Gruppe " + id, "author", id + "a"};
        post("eduGroupCreate!create.action", group);
        // The same group is posted twice; the second post must be refused as a duplicate name.
        page = post("eduGroupCreate!create.action", group);
        assertTrue(page, page.indexOf("<li>groupName: Eine Gruppe mit diesem Namen existiert schon.</li>") >= 0);

        // The start fields give a date in the past, which an acceptance must refuse.
        page = post("eduBooking.action", new String[] {"cmd", "accept", "relationId", "1", "student", pupil1,
            "startDay", "1", "startMonth", "1", "startYear", "2000", "duration", "4"});
        assertTrue(page, page.indexOf("<li>startDate: Das Startdatum liegt in der Vergangenheit.</li>") >= 0);

        // 11 points is above maxPoints 10 and must be refused as an invalid value.
        page = post("eduEvaluateAnswer.action", new String[] {"answer", "ANSWER." + id, "maxPoints", "10",
            "evaluation", "gut", "scores", "11"});
        assertTrue(page, page.indexOf("<li>scores: Der Wert ist ungültig.</li>") >= 0);

        // An empty organisationId must produce a message on the organisation field.
        page = post("eduRelationCreate.action", new String[] {"courseId", "1", "groupId", "1", "tutor", tutor,
            "organisationId", ""});
        assertTrue(page, page.indexOf("<li>organisation: ") >= 0);
    }

    public void testMarkingALearningUnitLeavesTheOtherUnitsOpen() throws Exception {
        String educationId = booking();
        login(pupil1);
        // Marking the learning unit as processed must leave the control unit open and the progress
        // at 0.
        String page = post("eduEvaluateLearningUnit.action", new String[] {"educationId", educationId,
            "unitName", "LEARNINGUNIT.kanalsanierung", "processed", "true"});
        assertTrue(page, page.indexOf("<li>" + CONTROL + ":  offen") >= 0);
        assertTrue(page, page.indexOf("Fortschritt: 0 von ") >= 0);
    }

    public void testTutorCommentOfAnotherUserAnswersWithTheErrorPage() throws Exception {
        offering();
        login(pupil1);
        // pupil1 is not the tutor of the offering, so the comment must end on the error page
        // naming EducatorSecurityException.
        String page = post("eduTutorComment.action", new String[] {"relationId", relationId, "unitName", CONTROL, "comment", "Gut"});
        assertTrue(page, page.indexOf("<h1>Fehler</h1>") >= 0 && page.indexOf("EducatorSecurityException") >= 0);
    }

    public void testTutorLocksUnlocksAndRemovesAnEducation() throws Exception {
        String educationId = booking();
        // The lock link is read from the home page of the tutor, who is still logged in after
        // booking(); each later link is found on the page the previous one returned.
        String page = get(find("href=\"/(eduEducation!lockEducation.action\\?educationId=" + educationId + ")\"", get("educator/home.vm")));
        // The unlock link is searched right after the (gesperrt) marker, so finding it also proves
        // that the lock took effect.
        page = get(find("\\(gesperrt\\) <a href=\"/(eduEducation!unLockEducation.action\\?educationId=" + educationId + ")\"", page));
        assertTrue(page, page.indexOf("(gesperrt)") < 0);
        page = get(find("href=\"/(eduEducation!removeEducation.action\\?educationId=" + educationId + ")\"", page));
        // Removal must return to the learning page without pupil1 as a participant.
        assertTrue(page, page.indexOf("<h1>Lernen</h1>") >= 0 && page.indexOf("Teilnehmer " + pupil1) < 0);
    }

    public void testWrongPasswordLogsNobodyIn() throws Exception {
        String page = post("eduIdentity.action", new String[] {"login", tutor, "password", "wrong"});
        // A wrong password must leave the name after Angemeldet empty and report the failed login.
        assertTrue(page, page.indexOf("Angemeldet: </p>") >= 0 && page.indexOf("Anmeldung fehlgeschlagen.") >= 0);
    }

    public void testLoginAfterReadingACoursePageStartsFromFreshRights() throws Exception {
        String educationId = booking();
        // A fresh cookie session reads a course page anonymously and then logs in; the answer must
        // still be accepted, so rights from before the login are not kept.
        CookieHandler.setDefault(new CookieManager());
        get("detail.vm?name=" + CONTROL);
        post("eduIdentity.action", new String[] {"login", pupil1, "password", "secret1"});
        String page = post("educator/answer.vm", new String[] {"educationId", educationId, "controlUnit", CONTROL,
            "question", "Q1", "answer", "Inliner"});
        assertTrue(page, page.indexOf("zu Q1 gegeben.") >= 0);
    }

    /** offering(): pupil1 asks to book it, the tutor accepts; returns the id of pupil1's education (logged in: tutor). */
    private String booking() throws Exception {
        offering();
        // Mail counts are taken relative to the count after offering(), so mails sent earlier do
        // not matter.
        int mails = received().size();
        login(pupil1);
        String page = post("eduBookingRequest.action", new String[] {"relationId", relationId, "pupilname", pupil1});
        assertTrue(page, page.indexOf("<li>Angebot " + relationId + " vom ") >= 0);
        // The booking request must send three mails, and the acceptance below one more.
        assertEquals(mails + 3, received().size());

        login(tutor);
        page = post("eduBooking.action", new String[] {"cmd", "accept", "relationId", relationId, "student", pupil1,
            "startDay", "-1", "startMonth", "-1", "startYear", "-1", "duration", "4"});
        // [\\s\\S]*? spans line breaks lazily up to the first answers link after pupil1's entry,
        // whose number is the education id.
        String educationId = find("Teilnehmer " + pupil1 + " seit [\\s\\S]*?<a href=\"/educator/answers.vm\\?educationId=([0-9]+)\"", page);
        assertEquals(mails + 4, received().size());
        return educationId;
    }

    /** The admin's organisation with the tutor, a group of both pupils and an offering of a new course. */
    private void offering() throws Exception {
        // The admin creates the organisation; its id comes from the edit link on the saved page.
        login(id + "a");
        get("eduOrganisation!create.action");
        String page = post("eduOrganisation!save.action", new String[] {"name", "Akademie " + id});
        orgId = find("eduOrganisation!edit.action\\?id=([0-9]+)\">Akademie " + id + "<", page);
        get("eduOrganisation!edit.action?id=" + orgId);
        get("eduTutor!create.action");
        // The tutor and pupil posts carry no organisation id, so they rely on the edit request
        // above having opened the organisation in this session.
        post("eduTutor!save.action", new String[] {"userName", tutor});
        get("eduPupil!create.action");
        // pupil1 goes through the create form and pupil2 through addPupilToOrganisation, so both
        // routes are exercised.
        post("eduPupil!save.action", new String[] {"pupilName", pupil1});
        post("eduPupil!addPupilToOrganisation.action", new String[] {"pupilName", pupil2});
        get("eduGroup!create.action");
        page = post("eduGroup!save.action", new String[] {"groupName", "Gruppe " + id});
        groupId = find("groupId=([0-9]+)\">Gruppe " + id + "<", page);
        post("eduGroupPupils!addToGroup.action", new String[] {"groupId", groupId, "pupils", pupil1, "pupils", pupil2,
            "startDay", "-1", "startMonth", "-1", "startYear", "-1", "duration", "4"});
        // useInfobitTitle takes the course title from the infobit, which the next find expects to
        // be Kanalsanierung.
        page = post("eduCourseCreate!create.action", new String[] {"infobit", COURSE, "useInfobitTitle", "true"});
        String courseId = find("<p class=\"course\">Kurs ([0-9]+): Kanalsanierung", page);
        page = post("eduRelationCreate.action", new String[] {"courseId", courseId, "groupId", groupId, "tutor", tutor,
            "organisationId", orgId, "locked", "false"});
        // The offering id is the first table cell of the row that names this course.
        relationId = find("<tr><td>([0-9]+)</td><td>Kurs " + courseId + "</td>", page);
    }

    /** Logs name in, in a new HTTP session of its own. */
    private void login(String name) throws Exception {
        // Replacing the default handler discards every cookie of earlier requests, including the
        // previous user's session cookie.
        CookieHandler.setDefault(new CookieManager());
        String page = post("eduIdentity.action", new String[] {"login", name, "password", "secret1"});
        // The page must name the user after Angemeldet, so a failed login stops the test here
        // rather than at a later step.
        assertTrue(page, page.indexOf("Angemeldet: " + name + "<") >= 0);
    }

    /**
     * Fails the test, showing the page, when regex does not match; otherwise returns group 1 of
     * the first match, so every regex passed in needs one capturing group.
     */
    private static String find(String regex, String page) {
        Matcher matcher = Pattern.compile(regex).matcher(page);
        assertTrue(page, matcher.find());
        return matcher.group(1);
    }
}
