/*
 * Content made of an ordered list of elements.
 */
package com.cyteto.infobit.data;

import java.util.List;

public interface Sequence
    extends Content
{
    List getElements();
}
