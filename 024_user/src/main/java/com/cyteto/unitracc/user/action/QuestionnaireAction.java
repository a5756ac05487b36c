/*
 * Handles a questionnaire form submission. WebWork fills in the answers and the respondent's name
 * and email through the setters. doExecute validates them against an XML rule file, logs the
 * submission and passes it to the injected QuestionnaireNotification. Validation failures become
 * per-field messages translated for the visitor's locale. The compiled validator is held in a
 * static field, so every instance of the action shares it.
 */
package com.cyteto.unitracc.user.action;

import com.cyteto.unitracc.user.email.QuestionnaireNotification;
import com.cyteto.unitracc.user.utils.MessagesTranslator;
import com.cyteto.validator.ValidationException;
import com.cyteto.validator.Validator;
import com.cyteto.validator.ValidatorFactory;
import com.cyteto.validator.ValidatorUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

import webwork.action.Action;
import webwork.action.ActionSupport;
import webwork.action.ServletActionContext;

public class QuestionnaireAction extends ActionSupport {
	/** logger */
	public static final Logger log = Logger
			.getLogger(QuestionnaireAction.class);

	/** validator instance */
	static Validator validator = null;

	/**
	 * Answer values in form order. doExecute logs them by zero-based index and passes the whole
	 * array to the notification.
	 */
	private String[] answers;
	private String firstName;
	private String surname;
	private String email;
	private String emailAgain;

	private QuestionnaireNotification questionnaireNotification;

	/**
	 * constructor (dependency injections)
	 * 
	 * @param questionnaireNotification
	 * @throws Exception
	 */
	public QuestionnaireAction(
			QuestionnaireNotification questionnaireNotification)
			throws Exception {
		this.setQuestionnaireNotification(questionnaireNotification);
	}

	/**
	 * 
	 * @return questionnaireNotification
	 */
	public QuestionnaireNotification getQuestionnaireNotification() {
		return questionnaireNotification;
	}

	public String[] getAnswers() {
		return answers;
	}

	public String getEmail() {
		return email;
	}

	public String getEmailAgain() {
		return emailAgain;
	}

	public String getFirstName() {
		return this.firstName;
	}

	public String getSurname() {
		return this.surname;
	}

	/**
	 * Uses the Locale stored in the session under "locale" first, then the request's own locale.
	 * Any exception, for example when no request is bound to the current context, yields the JVM
	 * default locale.
	 */
	public Locale getLocale() {
		try {
			HttpServletRequest req = ServletActionContext.getRequest();

			if (req.getSession().getAttribute("locale") != null) {
				return (Locale) req.getSession().getAttribute("locale");
			} else {
				return req.getLocale();
			}
		} catch (Exception e) {
			return Locale.getDefault();
		}
	}

	public void setQuestionnaireNotification(
			QuestionnaireNotification questionnaireNotification) {
		this.questionnaireNotification = questionnaireNotification;
	}

	public void setAnswers(String[] answers) {
		this.answers = answers;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmailAgain(String emailAgain) {
		this.emailAgain = emailAgain;
	}

	public void setFirstName(String name) {
		this.firstName = name;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public String doExecute() throws Exception {
		// Validation runs here explicitly. Any field error or action message sends the user back
		// to the INPUT view before anything is logged or sent.
		doValidation();
		if (getHasErrors() || getHasErrorMessages()) {
			return Action.INPUT;
		}

		log.info("###### START QUESTIONNAIRE ######");
		log.info("User mit Name " + getFirstName() + "," + getSurname());
		log.info("Emailadresse:" + getEmail());
		for (int i = 0; i < this.answers.length; i++) {
			log.info("Antwort " + i + " ist: " + this.answers[i]);
		}
		log.info("###### END QUESTIONNAIRE ######");

		getQuestionnaireNotification().notify(getFirstName(), getSurname(),
				getEmail(), getAnswers());

		return Action.SUCCESS;
	}

	public void doValidation() {
		try {
			// failureMap turns the validator's result into a map from field name to message key.
			// That map is translated and then set as the action's field errors.
			Map errorMap = ValidatorUtil.failureMap(getValidator().validate(
					this));
			Map i18nMap = getI18nErrorMap(errorMap, getLocale());
			setErrors(i18nMap);
		} catch (ValidationException e) {
			// When the validator itself throws, a single action-level message carries the
			// exception as its argument instead of per-field errors.
			addErrorMessage(MessagesTranslator.getString(getLocale(),
					"validation_failure", new Object[] { e }));
		}
	}

	/**
	 * Gets the XML validator for this action.
	 * 
	 * @return the XML validator
	 * @throws ValidationException
	 */
	Validator getValidator() throws ValidationException {
		if (validator == null) {
			// The rule file is resolved relative to this class's package on the classpath.
			validator = ValidatorFactory.create(this.getClass().getResource(
					"QuestionnaireAction.xml"));
		}

		return validator;
	}

	/**
	 * 
	 * @param errors
	 * @param locale
	 * @return errorMap
	 */
	private Map getI18nErrorMap(Map errors, Locale locale) {
		// Keys stay the field names, and each value's toString() is used as the message key. For
		// example, {email=wrong_email} becomes a map from email to the locale's text for
		// wrong_email. An empty input yields an empty map.
		Map errorMap = new HashMap();

		if (errors.size() > 0) {
			Iterator iter = errors.keySet().iterator();

			while (iter.hasNext()) {
				Object fieldName = iter.next();
				errorMap.put(fieldName, MessagesTranslator.getString(locale,
						errors.get(fieldName).toString()));
			}
		}

		return errorMap;
	}

	/**
	 * get Generated Captcha
	 * 
	 * @return String
	 */
	private String getGeneratedCaptcha() {
		HttpServletRequest request = ServletActionContext.getRequest();
		String retVal = null;
		try {
			retVal = (String) request.getSession().getAttribute(
					"SIMPLE_CAPCHA_SESSION_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retVal;
	}
}
