/*
 * Answer whose checks are exposed only as an untyped Map.
 */
package com.cyteto.lms.model;

import java.util.Map;

public
interface MCProblemAnswer
{

    Map getChecks();

}
