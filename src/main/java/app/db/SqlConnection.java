/*
 * Compiles SQL into cursors; closing the connection throws no checked exception.
 */
package app.db;

public interface SqlConnection extends AutoCloseable {
   SqlCursor prepare(String sql);

   @Override
   void close();
}
