/*
 * Factory helpers that wrap an OkHttp call factory into an h_2 client.
 */
package app.network;

import P3.h_2;
import P3.l_2;

import S3.a_2;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public abstract class NetworkClients {
   private static final h_2 createDefaultClient() {
      return createClient(new OkHttpClient());
   }

   public static final h_2 createClient(Call.Factory callFactory) {
      return a_2.b(a_2.c(callFactory));
   }

   public static final l_2.a_2 defaultConfig() {
      // The lambda builds a new OkHttpClient each time it runs, not just once.
      return new l_2.a_2(() -> createDefaultClient(), null, null, 6, null);
   }
}
