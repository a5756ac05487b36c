/*
 * Turns a course infobit into an EducationState by reading the Script links of its actual version.
 * The title link supplies the title text, and the learningUnits and controlUnits links each point
 * to a Sequence whose element names are appended in order. A missing infobit, a missing actual
 * version or content of the wrong type is skipped without error, so the result may carry only the
 * course name, no title, or empty unit lists.
 */
package com.cyteto.educator.util;

import com.cyteto.infobit.InfobitException;
import com.cyteto.infobit.InfobitManager;
import com.cyteto.infobit.InfobitSecurityException;
import com.cyteto.infobit.data.Infobit;
import com.cyteto.infobit.data.PrimitiveContent;
import com.cyteto.infobit.data.Script;
import com.cyteto.infobit.data.Sequence;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds the state of a course being taken from the course infobit: a script whose links are
 * the title text and the sequences of learning and control units.
 */
public class EducationProgress {

	private InfobitManager _infobitManager;

	public EducationProgress(InfobitManager infobitManager) {
		_infobitManager = infobitManager;
	}

	public EducationState buildEducationState(String courseInfobitName)
		throws InfobitException, InfobitSecurityException {
		EducationState state = new EducationState();
		state.setCourseInfobitName(courseInfobitName);
		Infobit course = _infobitManager.getInfobit(courseInfobitName);
		if (course == null || course.getActualVersion() == null
			|| !(course.getActualVersion().getContent() instanceof Script)) {
			return state;
		}
		// Links are looked up by the fixed keys title, learningUnits and controlUnits; a missing
		// key gives null, which the checks after it handle.
		Map links = ((Script) course.getActualVersion().getContent()).getLinks();
		Infobit title = (Infobit) links.get("title");
		if (title != null && title.getActualVersion() != null
			&& title.getActualVersion().getContent() instanceof PrimitiveContent) {
			state.setTitle(_infobitManager.getString((PrimitiveContent) title.getActualVersion().getContent()));
		}
		addUnits(state.getLearningUnits(), (Infobit) links.get("learningUnits"));
		addUnits(state.getControlUnits(), (Infobit) links.get("controlUnits"));
		return state;
	}

	/**
	 * Appends to the list the state already owns, so the state is filled in place and nothing is
	 * returned.
	 */
	private void addUnits(List names, Infobit units) {
		if (units == null || units.getActualVersion() == null
			|| !(units.getActualVersion().getContent() instanceof Sequence)) {
			return;
		}
		Iterator iter = ((Sequence) units.getActualVersion().getContent()).getElements().iterator();
		while (iter.hasNext()) {
			// Every element of the sequence is cast to Infobit; only its name is kept.
			names.add(((Infobit) iter.next()).getName());
		}
	}
}
