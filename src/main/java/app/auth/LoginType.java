/*
 * Holds one constant, GOOGLE, whose name() string is the value written as the login type.
 */
package app.auth;

/**
 * The sign-in providers; its name is stored as the current login type.
 */
public enum LoginType {
    GOOGLE
}
