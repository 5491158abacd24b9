// Stand-in for a play-services auth credentials interface (shortened name n0.a_2): its implementer
// declares nothing, so it has no members.
package n0;

public interface a_2 {
}
