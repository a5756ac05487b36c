package com.cyteto.infobit.data;

/**
 * Primitive content that adds only a MIME type accessor.
 */
public interface BinaryContent
    extends PrimitiveContent
{
    /** Standard MIME type */
    String getMimeType();
}
