// Placeholder: the script this page fix injects is not known; it does nothing.
