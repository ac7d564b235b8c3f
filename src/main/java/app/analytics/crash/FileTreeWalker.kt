/*
 * Lazily walks a file or directory tree as a Sequence, using a stack of per-directory nodes that
 * each hand out their entries one at a time. The iterator peeks at the top node and pops it when
 * it is exhausted. It emits plain files and each node's own root, and pushes a new node for every
 * subdirectory it meets. Because direction is fixed to BOTTOM_UP, a directory is emitted only
 * after all of its contents. Each call to iterator() starts a fresh stack, so the sequence can be
 * walked more than once.
 */
package app.analytics.crash

import java.io.File
import java.util.ArrayDeque

internal class FileTreeWalker(private val rootDir: File) : Sequence<File> {
    private val direction = FileWalkDirection.BOTTOM_UP
    private val maxDepth = Int.MAX_VALUE

    override fun iterator(): Iterator<File> = FileTreeIterator()

    private abstract class FileNode(val root: File) {
        abstract fun nextFile(): File?
    }

    private class SingleFileNode(rootFile: File) : FileTreeWalker.FileNode(rootFile) {
        private var visited = false

        override fun nextFile(): File? {
            return if (this.visited) null else {
                this.visited = true
                this.root
            }
        }
    }

    private abstract class DirectoryNode(rootDir: File) : FileTreeWalker.FileNode(rootDir)

    private class BottomUpDirectoryNode(rootDir: File) : FileTreeWalker.DirectoryNode(rootDir) {
        private var rootVisited = false
        private var children: Array<File>? = null
        private var childIndex = 0
        private var childrenLoaded = false

        override fun nextFile(): File? {
            if (!this.childrenLoaded && this.children == null) {
                this.children = this.root.listFiles() as Array<File>?
                if (this.children == null) {
                    this.childrenLoaded = true
                }
            }

            // An empty listing skips straight to the root.
            if (this.children != null && this.childIndex < this.children!!.size) {
                return this.children!!.get(
                    this.childIndex++
                )
            } else {
                // Example: if A lists f1 and then subdirectory B holding f2, the walk yields f1,
                // f2, B, A, since each root comes after its children.
                if (!this.rootVisited) {
                    this.rootVisited = true
                    return this.root
                } else {
                    return null
                }
            }
        }
    }

    private class TopDownDirectoryNode(rootDir: File) : FileTreeWalker.DirectoryNode(rootDir) {
        private var visited = false
        private var children: Array<File>? = null
        private var childIndex = 0

        override fun nextFile(): File? {
            if (!this.visited) {
                this.visited = true
                return this.root
            } else {
                if (this.children == null) {
                    this.children = this.root.listFiles() as Array<File>?
                }
                if ((children != null) && (this.childIndex < this.children!!.size)) {
                    return this.children!!.get(
                        this.childIndex++
                    )
                } else {
                    return null
                }
            }
        }
    }

    private inner class FileTreeIterator : AbstractIterator<File>() {
        private val stack: ArrayDeque<FileTreeWalker.FileNode>

        init {
            stack = ArrayDeque<FileTreeWalker.FileNode>()
            // A root that is neither a directory nor a file, such as a missing path, gives an
            // empty sequence.
            if (rootDir.isDirectory()) {
                stack.push(this.createNode(rootDir))
            } else if (rootDir.isFile()) {
                stack.push(FileTreeWalker.SingleFileNode(rootDir))
            } else {
                done()
            }
        }

        override fun computeNext() {
            var file: File?

            while (true) {
                val node = stack.peek()
                if (node == null) {
                    file = null
                    break
                }
                file = node.nextFile()
                if (file == null) {
                    // This node is exhausted
                    stack.pop()
                    continue
                }
                // Emit the node's own root, plain files and directories at the depth limit
                if (file == node.root || !file.isDirectory() || this.stack.size >= maxDepth) {
                    break
                }
                // Descending here means the child directory's entries come before the parent's
                // remaining children.
                stack.push(this.createNode(file))
            }

            if (file != null) {
                setNext(file)
            } else {
                done()
            }
        }

        private fun createNode(file: File): FileTreeWalker.DirectoryNode {
            // Ordinal 0 maps to top-down and 1 to bottom-up, so reordering FileWalkDirection
            // changes which node type is built.
            return when (direction.ordinal) {
                0 -> FileTreeWalker.TopDownDirectoryNode(file)
                1 -> FileTreeWalker.BottomUpDirectoryNode(file)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
