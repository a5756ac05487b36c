/*
 * Runs the LMS managers end to end inside two request containers from Wiring. The first request
 * creates a portal user and its LMS shadow, an organization with that user as tutor member, a
 * right on a new course template, a course on that right, a test completion and a participant's
 * test progress, then ends. The second request looks each of these up again through the managers,
 * selectors and loads by id, and checks counts and links.
 */
package com.cyteto.lms;

import java.util.Date;
import java.util.List;

import net.sf.hibernate.Session;

import org.picocontainer.MutablePicoContainer;

import portal.WebTestCase;
import portal.Wiring;

import com.cyteto.lms.manager.LMSOrganizationManager;
import com.cyteto.lms.manager.LMSUserManager;
import com.cyteto.lms.manager.impl.ProgressManagerImpl;
import com.cyteto.lms.model.LMSOrganization;
import com.cyteto.lms.model.LMSOrganizationMember;
import com.cyteto.lms.model.LMSUser;
import com.cyteto.lms.model.Participant;
import com.cyteto.lms.model.TestCompletion;
import com.cyteto.lms.model.TestProgress;
import com.cyteto.lms.model.impl.CourseImpl;
import com.cyteto.lms.model.impl.CourseTemplateImpl;
import com.cyteto.lms.model.impl.MCPoblemAnswerImpl;
import com.cyteto.lms.model.impl.MultipleChoiceProblemImpl;
import com.cyteto.lms.model.impl.ParticipantImpl;
import com.cyteto.lms.model.impl.TestCompletionImpl;
import com.cyteto.lms.model.impl.TestImpl;
import com.cyteto.lms.selector.CourseSelector;
import com.cyteto.lms.selector.CourseTemplateSelector;
import com.cyteto.lms.selector.LMSOrganizationMemberSelector;
import com.cyteto.lms.util.BooleanCriterion;
import com.cyteto.user.UserManager;

/**
 * The lms API (no page uses it) through the application's wiring and mappings: an organisation
 * with a member and a right of use on a course template, a course and a test progress, stored in
 * one request and found again in the next through the managers, selectors and named queries.
 */
public class LMSManagersTest extends WebTestCase {

    public void testOrganisationMemberRightAndProgressAreFoundAgain() throws Exception {
        get("educator/home.vm");
        // The time suffix makes the names unique per run, so the filter and the counts see only
        // this run's rows.
        String id = "lms" + System.currentTimeMillis();

        MutablePicoContainer request = Wiring.request();
        Session session = (Session) request.getComponentInstanceOfType(Session.class);
        LMSOrganizationManager orgs = (LMSOrganizationManager) request.getComponentInstanceOfType(LMSOrganizationManager.class);
        UserManager portalUsers = (UserManager) request.getComponentInstanceOfType(UserManager.class);
        LMSUser user = ((LMSUserManager) request.getComponentInstanceOfType(LMSUserManager.class))
            .createLMSUser(portalUsers.createUser(id));
        LMSOrganization org = orgs.createLMSOrganization(id, "Akademie " + id);
        // addMember returns the new member; marking it tutor here is what the tutor criterion
        // counts in the second request.
        orgs.addMember(org, user).setTutor(true);
        CourseTemplateImpl template = new CourseTemplateImpl("COURSE." + id, new Integer(1), id, "Kurs", null, new Date());
        session.save(template);
        // The course is built on the right returned by addRight, which is why the course selector
        // later finds it by organization id and template id.
        CourseImpl course = new CourseImpl(orgs.addRight(org, template), id, "Kurs");
        session.save(course);
        TestImpl test = new TestImpl();
        session.save(test);
        TestCompletionImpl completion = new TestCompletionImpl(test, template, "CONTROL." + id, new Integer(1), id, null);
        session.save(completion);
        // Relies on addMember having put the member into the organization's list, where it is the
        // only entry.
        Participant participant = new ParticipantImpl((LMSOrganizationMember) org.getMembers().get(0), course);
        session.save(participant);
        ProgressManagerImpl progress = (ProgressManagerImpl) request.getComponentInstanceOfType(ProgressManagerImpl.class);
        progress.createTestProgress(participant, completion);
        // What was created above must be stored by the time this request ends, as the second
        // request reaches it only through queries and loads.
        Wiring.end(request);

        request = Wiring.request();
        session = (Session) request.getComponentInstanceOfType(Session.class);
        orgs = (LMSOrganizationManager) request.getComponentInstanceOfType(LMSOrganizationManager.class);
        assertEquals(id, ((LMSUserManager) request.getComponentInstanceOfType(LMSUserManager.class))
            .findByShadowName(id).getShadow());
        // The filter text is padded with spaces, upper-cased and lacks the title's first letter,
        // so one hit means the title filter trims, ignores case and matches part of the title.
        List found = orgs.findOrganizationByFilter(" KADEMIE " + id.toUpperCase() + " ", null).find();
        assertEquals(1, found.size());
        org = (LMSOrganization) found.get(0);
        LMSOrganizationMemberSelector members = orgs.findMembers(org);
        // One selector is reused with the tutor criterion flipped: TRUE counts the one tutor
        // member, FALSE counts none.
        members.setTutor(BooleanCriterion.TRUE);
        assertEquals(1, members.getSize());
        members.setTutor(BooleanCriterion.FALSE);
        assertEquals(0, members.getSize());
        assertEquals(1, orgs.findRights(org).getSize());
        assertEquals(1, new CourseTemplateSelector(org.getId(), session).find().size());
        assertEquals(1, new CourseSelector(session, org.getId(), template.getId()).getSize());
        // Participant and completion are loaded by id through this request's session instead of
        // reusing the first request's objects.
        participant = (Participant) session.load(ParticipantImpl.class, participant.getId());
        TestProgress stored = (TestProgress) ((ProgressManagerImpl) request.getComponentInstanceOfType(ProgressManagerImpl.class))
            .findProgress(participant, (TestCompletion) session.load(TestCompletionImpl.class, completion.getId()));
        // The progress points to the completion, whose test must be the TestImpl saved in the
        // first request.
        assertEquals(test.getId(), ((TestImpl) stored.getTest().getTest()).getId());
        // a new multiple-choice answer to that progress has no checks yet
        assertTrue(new MCPoblemAnswerImpl(stored, new MultipleChoiceProblemImpl("I", "P", "T", "D")).getChecks().isEmpty());
        Wiring.end(request);
    }
}
