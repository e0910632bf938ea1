// Plain stand-in for an outside refresh helper (not on Maven Central); the app only creates it
// and calls none of its members.
package core.refresh;

public class RefreshHelper {
}
