// Stand-in for a play-services type (shortened name y1.b_2) of which only the nested callback
// interface c_2 is used; its implementer declares nothing, so c_2 has no members.
package y1;

public final class b_2 {

    private b_2() {
    }

    public interface c_2 {
    }
}
