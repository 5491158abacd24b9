/*
 * Declares a cloneable source whose open yields a Request or fails with IOException.
 */
package app.chain;

import java.io.IOException;

public interface Source extends Cloneable {

    Request open() throws IOException;
}
