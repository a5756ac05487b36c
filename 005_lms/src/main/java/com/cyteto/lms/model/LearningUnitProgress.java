package com.cyteto.lms.model;

/**
 * Progress whose unit is a LearningUnitCompletion; ProgressManagerImpl.createProgress builds it.
 */
public
interface LearningUnitProgress
    extends Progress
{

    LearningUnitCompletion getUnit();

}
