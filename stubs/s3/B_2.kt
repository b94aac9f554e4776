// Stand-in for s3.B_2: Ktor's Url (members: stubs/app/ui/MinifiedMembers.kt).
package s3

typealias B_2 = io.ktor.http.Url
