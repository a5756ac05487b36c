/*
 * Content that has attributes and a version, carries a template name, and names a read permission.
 */
package com.cyteto.infobit.data;

public interface Content
    extends Attributed
{
    String READ_PERMISSION = "read_content";

    Version getVersion();

    String getTemplateName();
}
