/*
 * Answers list for a test completion; unlike LearningUnitProgress, it does not extend Progress.
 */
package com.cyteto.lms.model;

import java.util.List;

public
interface TestProgress
{

    List getAnswers();

    TestCompletion getTest();

}
