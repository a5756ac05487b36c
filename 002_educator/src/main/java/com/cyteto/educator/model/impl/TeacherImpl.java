/*
 * Package-private entity type with no fields, adding nothing to BaseEntityImpl.
 */
package com.cyteto.educator.model.impl;

class TeacherImpl extends BaseEntityImpl {
   
  TeacherImpl () {}
  
}
