package com.cyteto.educator.model.impl;

import com.cyteto.educator.model.Course;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

/**
 * All date values are epoch milliseconds. Durations are millisecond spans built from
 * BASE_DURATION.
 */
public class CourseImpl extends BaseEntityImpl implements Course {

	/**
	 * The final java.lang.String constant OWNED_COURSES.
	 */
	public static final String OWNED_COURSES = "ownedCourses";

	/**
	 * The final java.lang.String constant ALL_COURSES.
	 */
	public static final String ALL_COURSES = "allCourses";

	/**
	 * The final java.lang.String constant AVAILABLE_COURSES.
	 */
	public static final String AVAILABLE_COURSES = "availableCourses";

	/**
	 * The final java.lang.String constant COURSES_BY_COURSEINFOBIT.
	 */
	public static final String COURSES_BY_COURSEINFOBIT = "courseByCourseInfobitName";

	/**
	 * Default duration is 7 days * 4 weeks.
	 */
	public static final long DEFAULT_DURATION = 7L * 1000 * 60 * 60 * 24 * 4;

	/**
	 * One week base duration.
	 */
	public static final long BASE_DURATION = 7 * 1000 * 60 * 60 * 24;

	/**
	 * The final java.lang.String constant COURSE_BY_TITLE.
	 */
	public static final String COURSE_BY_TITLE = "courseByTitle";

	/**
	 * The final java.lang.String constant PARTMODE_FREE.
	 */
	private final String PARTMODE_FREE = "free";

	/**
	 * The final java.lang.String constant PARTMODE_CHAPTER.
	 */
	private final String PARTMODE_CHAPTER = "chapter";

	/**
	 * The final java.lang.String constant PARTMODE_SEQUENCE.
	 */
	private final String PARTMODE_SEQUENCE = "sequence";

	/**
	 * The private java.lang.String field _tutor.
	 */
	private String _tutor;

	/**
	 * The private java.lang.Long field _longFrom.
	 */
	private Long _longFrom;

	/**
	 * The private java.lang.String field _courseInfobit.
	 */
	private String _courseInfobit;

	/**
	 * The private java.lang.String field _price.
	 */
	private String _price;

	/**
	 * The private java.lang.String field _degree.
	 */
	private String _degree;

	/**
	 * The private java.lang.String field _title.
	 */
	private String _title;

	/**
	 * The private java.lang.String field _author.
	 */
	private String _author;

	/**
	 * The private java.lang.String field _description.
	 */
	private String _description;

	/**
	 * The private java.lang.String field _faculty.
	 */
	private String _faculty;

	/**
	 * The private java.lang.String field _difficultyDegree.
	 */
	private String _difficultyDegree;

	/**
	 * The private java.lang.String field _keywords.
	 */
	private String _keywords;

	/**
	 * The private java.lang.String field _mode.
	 */
	private String _mode;

	/**
	 * The private java.lang.String field _condition.
	 */
	private String _condition;

	/**
	 * The private java.lang.String field _forecast.
	 */
	private String _forecast;

	/**
	 * The private int field _time.
	 */
	private int _time;

	/**
	 * The private java.lang.Long field _deadline.
	 */
	private Long _deadline;

	/**
	 * The private boolean field _visible.
	 */
	private boolean _visible = true;

	/**
	 * The private java.lang.Long field _accountId.
	 */
	private Long _accountId;

	/**
	 * The private java.lang.String field _courseId.
	 */
	private String _courseId;

	/**
	 * The private long field _duration.
	 */
	private long _duration;

	/**
	 * The private boolean field _publicValue.
	 */
	private boolean _publicValue = true;

	/**
	 * The private java.lang.String field _participationMode.
	 */
	private String _participationMode;

	/**
	 * The private java.lang.String field _didacticalContext.
	 */
	private String _didacticalContext;

	/**
	 * Both publicValue and visible default to true, so a new course is public and visible until
	 * set otherwise.
	 */
	public boolean getPublicValue() {
		return _publicValue;
	}

	public String getDidacticalContext() {
		return _didacticalContext;
	}

	/**
	 * The deadline counts as reached only after its calendar day has passed. Any time on the
	 * deadline day still returns false.
	 */
	public boolean isDeadlineReached() {
		try {
			Calendar todayCal = Calendar.getInstance();
			DateUtils.truncate(todayCal, Calendar.DATE);
			Calendar deadlineCal = Calendar.getInstance();
			// A null deadline throws NullPointerException here, which the catch below turns into
			// true.
			deadlineCal.setTimeInMillis(getDeadline().longValue());
			DateUtils.truncate(deadlineCal, Calendar.DATE);
			// isSameDay compares year and day-of-year only, so the time of day never moves the
			// result on the deadline day itself.
			if (todayCal.before(deadlineCal) || DateUtils.isSameDay(todayCal, deadlineCal))
				return false;
			else
				return true;

		} catch (Exception ex) {
			// Any failure, including a missing deadline, counts as reached, so the course is
			// treated as closed.
			return true;
		}
	}

	public long getDuration() {
		return this._duration;
	}

	/**
	 * Derived from the entity id on each call; throws NullPointerException if getId() returns
	 * null.
	 */
	public String getCourseId() {
		return getId().toString();
	}

	public Long getAccountId() {
		return _accountId;
	}

	public String getAuthor() {
		return _author;
	}

	public String getTitle() {
		return _title;
	}

	public String getDescription() {
		return _description;
	}

	public String getFaculty() {
		return _faculty;
	}

	public String getDifficultyDegree() {
		return _difficultyDegree;
	}

	public String getKeywords() {
		return _keywords;
	}

	public String getMode() {
		return _mode;
	}

	public String getCondition() {
		return _condition;
	}

	public String getForecast() {
		return _forecast;
	}

	public int getTime() {
		return _time;
	}

	/**
	 * May be null; isDeadlineReached then reports true.
	 */
	public Long getDeadline() {
		return _deadline;
	}

	public boolean getVisible() {
		return _visible;
	}

	public String getCourseInfobit() {
		return _courseInfobit;
	}

	public Long getLongFrom() {
		return _longFrom;
	}

	/**
	 * Null when longFrom is unset, unlike the primitive-backed dates elsewhere, which fall back to
	 * the epoch.
	 */
	public Date getDateFrom() {
		if (getLongFrom() != null) {
			return new Date(getLongFrom().longValue());
		} else {
			return null;
		}
	}

	public String getDegree() {
		return _degree;
	}

	public String getPrice() {
		return _price;
	}

	public String getTutor() {
		return _tutor;
	}

	public String getParticipationMode() {
		return _participationMode;
	}

	public void setDidacticalContext(String didacticalContext) {
		this._didacticalContext = didacticalContext;
	}

	public void setPublicValue(boolean publicField) {
		this._publicValue = publicField;
	}

	public void setDuration(long duration) {
		this._duration = duration;
	}

	public void setCourseId(String courseId) {
		_courseId = courseId;
	}

	public void setAccountId(Long accountId) {
		_accountId = accountId;
	}

	public void setAuthor(String author) {
		_author = author;
	}

	public void setDescription(String description) {
		_description = description;
	}

	public void setFaculty(String faculty) {
		_faculty = faculty;
	}

	public void setDifficultyDegree(String difficultyDegree) {
		_difficultyDegree = difficultyDegree;
	}

	public void setKeywords(String keywords) {
		_keywords = keywords;
	}

	public void setMode(String mode) {
		_mode = mode;
	}

	public void setCondition(String condition) {
		_condition = condition;
	}

	public void setForecast(String forecast) {
		_forecast = forecast;
	}

	public void setTime(int time) {
		_time = time;
	}

	public void setDeadline(Long deadline) {
		_deadline = deadline;
	}

	public void setVisible(boolean visible) {
		_visible = visible;
	}

	public void setTitle(String title) {
		_title = title;
	}

	public void setCourseInfobit(String courseInfobit) {
		_courseInfobit = courseInfobit;
	}

	public void setLongFrom(Long longFrom) {
		_longFrom = longFrom;
	}

	public void setDegree(String degree) {
		_degree = degree;
	}

	public void setPrice(String price) {
		_price = price;
	}

	public void setTutor(String tutor) {
		_tutor = tutor;
	}

	public void setParticipationMode(String mode) {
		_participationMode = mode;
	}

	/**
	 * Returns a compiled duration. The compiled duration will last <code>unit</code> * <code>BASE_DURATION</code>.
	 * 
	 * @param unit
	 *            the time unit.
	 * @return the compiled duration.
	 */
	public long compileDuration(long unit) {
		// A negative unit falls back to the stored duration rather than yielding a negative span.
		// A unit of 0 returns 0.
		if (unit < 0) {
			return getDuration();
		} else {
			// BASE_DURATION is 604,800,000 ms, which fits in an int. A unit of 4 gives
			// 2,419,200,000 ms, equal to DEFAULT_DURATION, a value past the int range, so that
			// constant needs long arithmetic.
			return BASE_DURATION * unit;
		}
	}
}
