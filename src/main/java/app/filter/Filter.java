/*
 * Tests a data object against a Candidate, an interface that declares no members.
 */
package app.filter;

public interface Filter {
    boolean accepts(Object data, Candidate candidate);

    public interface Candidate {
    }
}
