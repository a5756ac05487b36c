/*
 * Template content with no members of its own; its Blob data comes from LongContentImpl.
 */
package com.cyteto.infobit.dao;

import com.cyteto.infobit.data.Template;

class TemplateImpl
    extends LongContentImpl
    implements Template
{
}
