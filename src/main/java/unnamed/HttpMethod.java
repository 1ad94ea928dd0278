package unnamed;

/** Http method type. */
public enum HttpMethod {
    /**
     * Only these four request methods can be expressed.
     */
    GET,
    POST,
    PUT,
    DELETE
}
