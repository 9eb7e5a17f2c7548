// Stand-in for the app's server: a small HTTP server on this machine over stubs/backend-data.json.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Listens on 127.0.0.1:port (0 takes a free port). Each reply, {"code":0,"msg":..,"data":..}, is
 * worked out from the data and the request; a missing parameter or an unknown id gives code 1 and
 * a msg. The asking user is the one whose token comes in the header "token". Likes change the data.
 */
class BackendServer(dataFile: File = File("stubs/backend-data.json"), port: Int = Integer.getInteger("backend.port", 8090)) {
    private class Fail(msg: String) : Exception(msg)

    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val users = data.getAsJsonArray("users").map { it.asJsonObject }
    private val circles = data.getAsJsonArray("circles").map { it.asJsonObject }
    private val posts = data.getAsJsonArray("posts").map { it.asJsonObject }
    private val recommendBatch = HashMap<Int, Int>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val port: Int get() = server.address.port

    fun start() = apply {
        server.createContext("/app/") { handle(it) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val form = (exchange.requestURI.rawQuery ?: "") + "&" + exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val params = form.split("&").filter { '=' in it }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val me = users.find { it["token"].asString == exchange.requestHeaders.getFirst("token") }
        val reply = synchronized(this) {
            try {
                mapOf("code" to 0, "msg" to "success", "data" to route(exchange.requestURI.path.removePrefix("/app/"), params, me))
            } catch (e: Fail) {
                mapOf("code" to 1, "msg" to e.message)
            }
        }
        val bytes = Gson().toJson(reply).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(path: String, p: Map<String, String>, me: JsonObject?): Any = when (path) {
        "circle/joinList" -> page(circles.filter { isMember(it, user(int(p, "userId"))) }, p)
        "circle/recommend" -> recommend(me ?: throw Fail("请先登录"), 0)
        "circle/recommendRefresh" -> recommend(me ?: throw Fail("请先登录"), 1)
        "user/list" -> page(users.map { profile(it, me) }, p)
        "dongtai/list" -> page(posts.map { post(it, me) }, p)
        "dongtai/like" -> like(p, me ?: throw Fail("请先登录"))
        "user/giftWall" -> giftWall(user(int(p, "userid")))
        "user/authStatus" -> user(int(p, "userId"))["auths"]
        "user/online" -> (p["ids"] ?: throw Fail("缺少参数 ids")).split(",").map {
            val user = user(it.toIntOrNull() ?: throw Fail("用户不存在"))
            mapOf("userId" to it, "onlinestatus" to user["online"], "region" to user["region"])
        }
        else -> throw Fail("接口不存在")
    }

    private fun int(p: Map<String, String>, key: String) = (p[key] ?: throw Fail("缺少参数 $key")).toIntOrNull() ?: throw Fail("参数 $key 有误")

    private fun user(id: Int) = users.find { it["id"].asInt == id } ?: throw Fail("用户不存在")

    private fun ids(array: JsonElement) = (array as JsonArray).map { it.asInt }

    private fun isMember(circle: JsonObject, user: JsonObject?) = user != null && user["id"].asInt in ids(circle["members"])

    private fun <T> page(list: List<T>, p: Map<String, String>): List<T> {
        val page = int(p, "page")
        val size = int(p, "pageSize")
        return list.drop((page - 1) * size).take(size)
    }

    /** The circles the user has not joined, a batch at a time; the refresh moves on to the next batch. */
    private fun recommend(me: JsonObject, step: Int): List<JsonObject> {
        val others = circles.filter { !isMember(it, me) }
        val batch = recommendBatch.getOrDefault(me["id"].asInt, 0) + step
        recommendBatch[me["id"].asInt] = batch
        val size = minOf(RECOMMEND_SIZE, others.size)
        return (0 until size).map { others[(batch * RECOMMEND_SIZE + it) % others.size] }
    }

    /** A user as others see them, with the card of the first circle they have joined. */
    private fun profile(user: JsonObject, me: JsonObject?): JsonObject {
        val profile = user.deepCopy()
        listOf("token", "gifts", "auths").forEach { profile.remove(it) }
        circles.firstOrNull { isMember(it, user) }?.let { circle ->
            profile.addProperty("minGroupId", circle["id"].asString)
            profile.add("minGroupName", circle["name"])
            profile.addProperty("trendsNum", posts.count { it["circle"] == circle["id"] })
            profile.add("groupHeads", Gson().toJsonTree(ids(circle["members"]).map { user(it)["headImg"].asString }))
            profile.addProperty("isJoin", if (isMember(circle, me)) 2 else 1)
        }
        return profile
    }

    private fun post(post: JsonObject, me: JsonObject?): Map<String, Any?> {
        val circle = circles.first { it["id"] == post["circle"] }
        val likes = ids(post["likes"])
        return mapOf(
            "id" to post["id"], "content" to post["content"], "circleName" to circle["name"], "lon" to circle["id"],
            "isJoin" to if (isMember(circle, me)) 2 else 1, "dzstate" to if (me != null && me["id"].asInt in likes) 1 else 0,
            "givenum" to likes.size, "commentnum" to post["commentnum"]
        )
    }

    /** type 1 likes the post dongtaiId, type 2 unlikes it. */
    private fun like(p: Map<String, String>, me: JsonObject): Map<String, Int> {
        val post = posts.find { it["id"].asInt == int(p, "dongtaiId") } ?: throw Fail("动态不存在")
        val type = int(p, "type")
        if (type != 1 && type != 2) throw Fail("参数 type 有误")
        val likes = post.getAsJsonArray("likes")
        likes.remove(me["id"])
        if (type == 1) likes.add(me["id"])
        return mapOf("givenum" to likes.size())
    }

    private fun giftWall(user: JsonObject): JsonObject {
        val wall = JsonObject()
        listOf("age", "xueli", "address", "nianshouru", "xingzuo", "shengao", "zhiye", "accountNumber")
            .forEach { wall.add(it, user[it]) }
        wall.add("giftList", user["gifts"])
        return wall
    }

    companion object {
        const val RECOMMEND_SIZE = 6
    }
}
