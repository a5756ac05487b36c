/*
 * Primitive content type that adds no members; TextContentImpl implements it.
 */
package com.cyteto.infobit.data;

public interface TextContent
    extends PrimitiveContent
{
}
