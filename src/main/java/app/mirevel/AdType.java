/*
 * Lists the five ad source kinds. Their declaration order gives them ordinals 0 to 4.
 */
package app.mirevel;

/**
 * The kind of ad source that served a banner, as AdTypeMapper reads it from the source's name.
 * A PRIMARY source keeps its banner: the banner is not reloaded on its own.
 */
public enum AdType {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    QUATERNARY,
    QUINARY
}
