package selratra.common.metadata
