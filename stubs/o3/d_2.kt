// Stand-in for o3.d_2: Ktor's HttpRequestData under its minified name.
package o3

typealias d_2 = io.ktor.client.request.HttpRequestData
