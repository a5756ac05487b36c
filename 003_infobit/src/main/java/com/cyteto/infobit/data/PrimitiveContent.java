package com.cyteto.infobit.data;

/**
 * Marker interface for content types that are not composed
 * of other content types.
 */
public interface PrimitiveContent
    extends Content
{
}
