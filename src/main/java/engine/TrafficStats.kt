package engine

typealias TrafficStats = app.vpn.TrafficStats
