package app2;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * A JDBC database connection: loads a driver (from a jar file when it is not on the class path),
 * connects and returns the rows of a query as a QueryResult.
 */
public class Callback {
	private Driver driver;
	private Connection connection;

	public Callback() {
	}

	/**
	 * Loads the driver class, from the jar file when the class path lacks it. False when it
	 * cannot be loaded.
	 */
	public boolean loadDriver(String driverClass, String jarPath) {
		try {
			Class c;
			try {
				c = Class.forName(driverClass);
			}
			catch (ClassNotFoundException e) {
				URL url = new File(jarPath).toURI().toURL();
				c = Class.forName(driverClass, true, new URLClassLoader(new URL[] {url},
						Callback.class.getClassLoader()));
			}
			driver = (Driver) c.getDeclaredConstructor().newInstance();
			return true;
		}
		catch (Throwable e) {
			AppUtils.logError(e);
			return false;
		}
	}

	/**
	 * Same as loadDriver.
	 */
	public boolean connect(String driverClass, String jarPath) {
		return loadDriver(driverClass, jarPath);
	}

	/**
	 * Opens the database at the JDBC url, closing a connection opened before. False on failure.
	 */
	public boolean connect(String url, String user, String password) {
		try {
			close();
			if (driver != null) {
				Properties info = new Properties();
				info.setProperty("user", user);
				info.setProperty("password", password);
				connection = driver.connect(url, info);
			}
			else {
				connection = DriverManager.getConnection(url, user, password);
			}
			return connection != null;
		}
		catch (SQLException e) {
			AppUtils.logError(e);
			return false;
		}
	}

	/**
	 * The rows of the query, with the columns it names. Throws when not connected or when the
	 * query fails.
	 */
	public QueryResult query(String sql) {
		if (connection == null)
			throw new IllegalStateException("Not connected: " + sql);
		try (Statement statement = connection.createStatement();
				ResultSet rs = statement.executeQuery(sql)) {
			QueryResult result = new QueryResult();
			ResultSetMetaData meta = rs.getMetaData();
			int n = meta.getColumnCount();
			for (int i = 1; i <= n; i++) {
				Class type;
				try {
					type = Class.forName(meta.getColumnClassName(i));
				}
				catch (Throwable e) {
					type = Object.class;
				}
				result.addColumn(meta.getColumnLabel(i), meta.getColumnLabel(i), type,
						Integer.valueOf(meta.getColumnType(i)), Integer.valueOf(meta.getColumnDisplaySize(i)));
			}
			while (rs.next()) {
				ObjectStack row = new ObjectStack(n);
				for (int i = 1; i <= n; i++)
					row.add(rs.getObject(i));
				result.addRow(row);
			}
			return result;
		}
		catch (SQLException e) {
			throw new IllegalStateException(e.getMessage() + ": " + sql, e);
		}
	}

	/**
	 * Closes the connection, if one is open.
	 */
	public void close() {
		if (connection == null)
			return;
		try {
			connection.close();
		}
		catch (SQLException e) {
			AppUtils.logError(e);
		}
		connection = null;
	}
}
