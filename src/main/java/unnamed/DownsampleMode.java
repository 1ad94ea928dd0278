package unnamed;

/**
 * Scaling modes applied when decoding images
 */
public enum DownsampleMode {
  /**
   * Constant order fixes ordinal(); reordering changes any stored or compared ordinals.
   */
  NONE,

  NONE_SAFE,

  IN_SAMPLE_POWER_OF_2,

  IN_SAMPLE_INT,

  EXACTLY,

  EXACTLY_STRETCHED
}
