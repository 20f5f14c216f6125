/* Replacement of the app's backend: the long connection's side of the server. */
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/** Serves a socket whose first bytes are no HTTP request: the app's long connection. */
interface LongConnection {
    void serve(Socket socket, InputStream in) throws IOException;
}
