/*
 * Text content that stores its data as a Blob through LongContentImpl and adds no members of its
 * own beyond the interfaces it implements.
 */
package com.cyteto.infobit.dao;

import com.cyteto.infobit.data.Indexable;
import com.cyteto.infobit.data.Keyworded;
import com.cyteto.infobit.data.Shortcuted;
import com.cyteto.infobit.data.TextContent;

class TextContentImpl
    extends LongContentImpl
    implements TextContent, Indexable, Keyworded, Shortcuted
{
}
