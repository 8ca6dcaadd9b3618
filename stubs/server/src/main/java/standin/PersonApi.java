// Stand-in server (stubs/server): the personal-centre endpoints of the app's backend.
package standin;

import standin.StubServer.Req;

class PersonApi {
    private final Store store;

    PersonApi(StubServer server) {
        store = server.store;
        server.route("/app/v1/personalCenter/collectionChatRecord", 201, this::collectionChatRecord);
    }

    private Object collectionChatRecord(Req req) {
        Store.Collection c = new Store.Collection();
        c.id = store.nextId();
        c.userId = req.user.id;
        c.type = req.get("collectionType");
        c.content = req.get("chatRecord");
        c.fromId = req.get("fromId");
        c.time = System.currentTimeMillis();
        synchronized (store) {
            store.collections.add(c);
        }
        return null;
    }
}
