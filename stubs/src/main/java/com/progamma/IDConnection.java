// Stand-in for the web framework that the application runs in: a database connection (there is no database).
package com.progamma;

public class IDConnection {
}
