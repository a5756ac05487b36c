/*
 * Writes small rule files to temp files, builds a validator from each through ValidatorFactory,
 * and checks the resulting property-to-message map. Form wraps a Profile so that nested paths such
 * as profile.email are exercised.
 */
package com.cyteto.validator;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Map;

import junit.framework.TestCase;

/**
 * Validation of a bean by a rule file read by ValidatorFactory.
 */
public class ValidatorTest extends TestCase {

    public static class Profile {
        private String _email;
        private String _emailAgain;
        private String _age;
        public String getEmail() { return _email; }
        public void setEmail(String email) { _email = email; }
        public String getEmailAgain() { return _emailAgain; }
        public void setEmailAgain(String emailAgain) { _emailAgain = emailAgain; }
        public String getAge() { return _age; }
        public void setAge(String age) { _age = age; }
    }

    public static class Form {
        private Profile _profile = new Profile();
        public Profile getProfile() { return _profile; }
    }

    /**
     * Wraps the given validate elements in a validator root and writes them as UTF-8 to a
     * temporary file, returning its URL for ValidatorFactory.create.
     */
    private URL rules(String validations) throws Exception {
        File file = File.createTempFile("rules", ".xml");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(("<validator>" + validations + "</validator>").getBytes("UTF-8"));
        out.close();
        return file.toURI().toURL();
    }

    private Map validate(String validations, Object bean) throws Exception {
        // Builds a fresh validator for each call, then reduces the failures to the first message
        // per property.
        return ValidatorUtil.failureMap(ValidatorFactory.create(rules(validations)).validate(bean));
    }

    public void testBeanFromRuleFile() throws Exception {
        String validations =
            "<validate><property>profile.email</property><message>required</message>"
            + "<condition type=\"notnull\"><condition-parameter>profile.email</condition-parameter></condition></validate>"
            + "<validate><property>profile.email</property><message>wrong_email</message>"
            + "<condition type=\"match\"><condition-parameter>profile.email</condition-parameter>"
            + "<condition-parameter>[^@ ]+@[^@ ]+</condition-parameter></condition></validate>"
            + "<validate><property>profile.emailAgain</property><message>do_not_match</message>"
            + "<condition type=\"equals\"><condition-parameter>profile.email</condition-parameter>"
            + "<condition-parameter>profile.emailAgain</condition-parameter></condition></validate>";
        Form form = new Form();
        // An empty email fails notnull, since blank counts as null, and also fails match. The map
        // keeps the earlier message, so the expected value is required.
        form.getProfile().setEmail("");
        Map failures = validate(validations, form);
        assertEquals("required", failures.get("profile.email"));
        // emailAgain is still null while email is empty, so the equals rule reports do_not_match.
        assertEquals("do_not_match", failures.get("profile.emailAgain"));

        form.getProfile().setEmail("bob@example.org");
        form.getProfile().setEmailAgain("bob@example.org");
        assertTrue(validate(validations, form).isEmpty());
    }

    public void testFiresReportsWhenTheConditionHolds() throws Exception {
        // With fires true, the less condition raises its message when it holds rather than when it
        // fails.
        String validations =
            "<validate fires=\"true\"><property>age</property><message>too young</message>"
            + "<condition type=\"less\"><condition-parameter>age</condition-parameter>"
            + "<condition-parameter>18</condition-parameter></condition></validate>";
        Profile profile = new Profile();
        // 17 is less than 18, so the message is reported; 18 is not, so nothing is.
        profile.setAge("17");
        assertEquals("too young", validate(validations, profile).get("age"));
        profile.setAge("18");
        assertTrue(validate(validations, profile).isEmpty());
        // An unparsable number makes the numeric condition false, so a firing rule stays silent.
        profile.setAge("zwanzig");
        assertTrue(validate(validations, profile).isEmpty());
    }

    public void testBetweenBoundsAndComposites() throws Exception {
        // Rule range requires either 18 to 65 inclusive or no age. Rule left rejects ages in the
        // half-open range from 65 up to 70.
        String validations =
            "<validate><property>age</property><message>range</message>"
            + "<condition type=\"or\">"
            + "<condition type=\"between\"><condition-parameter>age</condition-parameter>"
            + "<condition-parameter>18</condition-parameter><condition-parameter>65</condition-parameter></condition>"
            + "<condition type=\"null\"><condition-parameter>age</condition-parameter></condition>"
            + "</condition></validate>"
            + "<validate><property>age</property><message>left</message>"
            + "<condition type=\"not\"><condition type=\"betweenleft\"><condition-parameter>age</condition-parameter>"
            + "<condition-parameter>65</condition-parameter><condition-parameter>70</condition-parameter></condition>"
            + "</condition></validate>";
        Profile profile = new Profile();
        // With a null age, between is false but null is true, so or passes; betweenleft is false
        // on null, so not passes.
        assertTrue(validate(validations, profile).isEmpty());
        profile.setAge("65");
        // 65 lies inside the inclusive 18 to 65, but also inside 65 to below 70, so only left is
        // reported.
        assertEquals("left", validate(validations, profile).get("age"));
        profile.setAge("18");
        assertTrue(validate(validations, profile).isEmpty());
        profile.setAge("66");
        // 66 is outside 18 to 65 and not null, so range fails; left also fails, but range comes
        // first in the map.
        assertEquals("range", validate(validations, profile).get("age"));
    }

    public void testMissingRuleFileFails() throws Exception {
        try {
            // A URL to a file that does not exist must raise ValidationException at creation time.
            ValidatorFactory.create(new File("/nonexistent/rules.xml").toURI().toURL());
            fail("no file");
        } catch (ValidationException expected) {
        }
    }
}
