// Stand-in for the web framework and page renderer that the application runs in: a database connection (there is no database).
package com.progamma;

public class IDConnection {
}
