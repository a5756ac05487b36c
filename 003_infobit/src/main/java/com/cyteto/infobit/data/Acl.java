package com.cyteto.infobit.data;

public interface Acl
{
    String getName();

    String getDescription();

    /**
     * Capabilities (see below) of this ACL. This is a bitmask.
     */
    public static final int CREATE = 1;

    public static final int DELETE = 2;

    public static final int READ = 4;

    public static final int UPDATE = 8;

    public static final int VIEW = 16;

    public static final int DEMO = 32;

    public static final int EXECUTE = 64;
    
    /**
     * 0x5F is 95, which is 1+2+4+8+16+64. That covers every listed bit except DEMO (32).
     */
    public static final int MAX_CAPABILITY = 0x5F;

    Integer getId();
}
