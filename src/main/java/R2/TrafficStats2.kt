package R2

typealias TrafficStats2 = app.vpn.TrafficStats
