/*
 * Defines two image placement modes, FIT_INSIDE and CROP.
 */
package unnamed;

public enum ImageFitMode
{
    FIT_INSIDE,
    CROP;
}
