package com.cyteto.user;

/**
 * User marker interface
 */
public interface User extends Entity {
}
