/*
 * Cursor over a prepared SQL result, read row by row and by column index; moveToNext advances and
 * reset rewinds.
 */
package app.db;

import java.io.IOException;

public interface SqlCursor extends AutoCloseable {
   boolean moveToNext();

   String getString(int index);

   /**
    * Any nonzero long reads as true.
    */
   default boolean getBoolean(int index) {
      return this.getLong(index) != 0L;
   }

   @Override
   void close() throws IOException;

   int getColumnCount();

   String getColumnName(int index);

   long getLong(int index);

   boolean isNull(int index);

   void reset();
}
