package com.cyteto.lms.model;

import java.util.List;

/**
 * Problem with a list of options.
 */
public
interface MultipleChoiceProblem
    extends Problem
{

    List getOptions();

}
