package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Reopens a file by its path (without the "file:///" scheme). Each getConnection opens a fresh
 * connection and closes the previous one.
 */
public class ResourceConnection {
	private final String name;
	private FileConnection connection;

	public ResourceConnection(String name) {
		this.name = name;
	}

	public FileConnection getConnection() throws IOException {
		// At most one connection per instance is open. A connection returned earlier is closed by
		// the next call.
		close();
		connection = (FileConnection) Connector.open("file:///" + name, Connector.READ);
		return connection;
	}

	public void close() throws IOException {
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}
}
