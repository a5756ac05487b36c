/*
 * Empty marker interface, implemented by ScriptImpl, SequenceImpl and TextContentImpl.
 */
package com.cyteto.infobit.data;

public interface Indexable
{
}
