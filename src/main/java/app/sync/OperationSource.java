/*
 * Records where an operation came from, user or server, along with optional query params and a
 * tagged flag. userSource and serverSource are shared untagged instances with null params, and
 * forTaggedQuery builds tagged server sources.
 */
package app.sync;

import T6.m_2;

import V6.h_2;

public class OperationSource {
   public static final OperationSource userSource = new OperationSource(OperationSource.SourceKind.User, null, false);
   public static final OperationSource serverSource = new OperationSource(OperationSource.SourceKind.Server, null, false);
   private final OperationSource.SourceKind source;
   private final h_2 queryParams;
   private final boolean tagged;

   public OperationSource(OperationSource.SourceKind source,
         h_2 queryParams, boolean tagged) {
      this.source = source;
      this.queryParams = queryParams;
      this.tagged = tagged;
      // This runs after the fields are set because isServer reads this.source; the condition
      // passed to m_2.f is false only for a tagged source that is not a server source.
      m_2.f(!tagged || this.isServer());
   }

   public static OperationSource forTaggedQuery(h_2 queryParams) {
      return new OperationSource(OperationSource.SourceKind.Server, queryParams, true);
   }

   public h_2 getQueryParams() {
      return this.queryParams;
   }

   public boolean isServer() {
      return this.source == OperationSource.SourceKind.Server;
   }

   public boolean isUser() {
      return this.source == OperationSource.SourceKind.User;
   }

   public boolean isTagged() {
      return this.tagged;
   }

   @Override
   public String toString() {
      return "OperationSource{source=" + this.source + ", queryParams=" + this.queryParams + ", tagged=" + this.tagged + "}";
   }

   /**
    * Because the enum is private, outside classes cannot pass any kind but null to the public
    * constructor.
    */
   private enum SourceKind {
      User,
      Server
   }
}
