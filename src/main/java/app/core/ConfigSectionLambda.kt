package app.core

/** The fixed config fragments by variant, under the name app.config.ConfigLambda uses. */
internal typealias ConfigSectionLambda = app.config3.ConstantValueBlock
